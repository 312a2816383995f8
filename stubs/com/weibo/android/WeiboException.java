// Stand-in for the Weibo SDK's WeiboException (stubs/).
package com.weibo.android;

public class WeiboException extends Exception {
	private static final long serialVersionUID = 1L;

	public WeiboException(String message) {
		super(message);
	}
}
