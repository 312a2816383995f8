package com.qualelio.outInterface;

/**
 * "login" while the user logs in by hand (toasts and the progress dialog are used); the login
 * classes set "silentLogin" once a login ran without the user.
 */
public class SilentLogin {
	public static String loginFlag = "login";
}
