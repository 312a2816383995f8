package com.qualelio.data;

import com.weibo.android.Oauth2AccessToken;

/**
 * The token of the platform that the user signed in with last, with that platform's name as plat.
 */
public class ClassStore {
	public static Oauth2AccessToken accessToken;
}
