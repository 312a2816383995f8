/*
 * Single-method callback interface through which a caller receives one String value.
 */
package com.qualelio.facebook.sdk.utility.listener;

public interface OnGetOneStringListener {
	public void callback(String str);
}
