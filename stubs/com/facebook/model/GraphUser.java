// Stand-in for the Facebook SDK's GraphUser (stubs/): only the members this library calls.
package com.facebook.model;

public interface GraphUser {
	String getId();

	String getName();
}
