package com.qualelio.outInterface;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs LoginModule's page changes on the main thread; doLogin() sends it message 0.
 */
public class LoginHandler extends Handler {
	private LoginModule loginModule;

	public LoginHandler(LoginModule loginModule) {
		super(Looper.getMainLooper());
		this.loginModule = loginModule;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			loginModule.startLogin();
		}
	}
}
