package com.qualelio.outInterface;

/**
 * Settings the host game fills in before it calls LoginModule.doLogin().
 */
public class LoginParams {
	/** The host application's package, under which the pages look up their resources by name. */
	public static String packageName = "";

	public static String sinaAppKey = "";
	public static String sinaRedirectUrl = "";
	/** The Sina account that AttentMicroBlog follows. */
	public static String sinaMicroBlog = "";

	public static String tencentAppKey = "";
	public static String tencentRedirectUrl = "";
	/** The Tencent account that AttentMicroBlog follows. */
	public static String tencentMicroBlog = "";
}
