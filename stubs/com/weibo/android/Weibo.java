// Stand-in for Sina Weibo sign-in (stubs/): the sign-in service is not rebuilt. The run signs an
// account in with signIn(token, expiresIn, uid); authorize hands that account to the listener, or
// calls onCancel() when none is signed in.
package com.weibo.android;

import android.content.Context;
import android.os.Bundle;

public class Weibo {
	private static Weibo instance;
	private Bundle account;

	public static synchronized Weibo getInstance(String appKey, String redirectUrl) {
		if (instance == null) {
			instance = new Weibo();
		}
		return instance;
	}

	public synchronized void signIn(String token, String expiresIn, String uid) {
		account = new Bundle();
		account.putString("access_token", token);
		account.putString("expires_in", expiresIn);
		account.putString("uid", uid);
	}

	public synchronized void signOut() {
		account = null;
	}

	public void authorize(Context context, WeiboAuthListener listener) {
		Bundle values;
		synchronized (this) {
			values = account == null ? null : new Bundle(account);
		}
		if (values == null) {
			listener.onCancel();
		} else {
			listener.onComplete(values);
		}
	}
}
