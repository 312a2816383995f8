// Stand-in for the Weibo SDK's WeiboDialogError (stubs/).
package com.weibo.android;

public class WeiboDialogError extends Exception {
	private static final long serialVersionUID = 1L;

	public WeiboDialogError(String message) {
		super(message);
	}
}
