// Stand-in for Tencent Weibo sign-in (stubs/): as Weibo, with its own signed-in account.
package com.weibo.android;

public class TencentWeibo extends Weibo {
	private static TencentWeibo instance;

	public static synchronized TencentWeibo getInstance(String appKey, String redirectUrl) {
		if (instance == null) {
			instance = new TencentWeibo();
		}
		return instance;
	}
}
