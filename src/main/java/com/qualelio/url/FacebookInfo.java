/*
 * Static holder for the last Facebook user id and name fetched by FacebookUserId.
 */
package com.qualelio.url;

public class FacebookInfo {
	public static String userId = "";
	public static String userName = "";
}
