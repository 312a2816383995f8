/*
 * Defines two shared string constants holding Chinese login-state text.
 */
package com.qualelio.data;

public class TwContants {
	
	public static final String LOGIN_SUCCESS = "登入成功";
	public static final String LOCAL_LOGIN = "本機登入";
	
}
