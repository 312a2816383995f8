/*
 * Declares a public class that has no members.
 */
package com.qualelio.facebook.sdk.utility;

public class FacebookUtilityConstants {
	
}
