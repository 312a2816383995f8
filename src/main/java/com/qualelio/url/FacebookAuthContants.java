package com.qualelio.url;

public class FacebookAuthContants
{
	public static final String PLATFORM_NAME = "facebook";
	public static final String PLATFORM_NAME_2 = "facebook_2";
	public static final String UID_HEAD = "fb";
	public static final String UID_HEAD_2 = "facebook"; //防呆，由 uid head 不等於 preferences 中 uid 前綴得知 preferences 確實有誤。

	public static String CURRENT_UID_HEAD = "";
	public static String CURRENT_PLATFORM_NAME = "";
}
