package com.qualelio.common;

import android.content.Context;
import android.widget.RelativeLayout;

import com.qualelio.outInterface.LoginModule;

/**
 * Reports a failed login to the host. errocode is set by the caller first: 2 for a network
 * failure, 3 for a timeout.
 */
public class CommonErroDo {
	public static int errocode = 0;

	private Context context;
	private RelativeLayout relativeLayout;

	public CommonErroDo(Context context, RelativeLayout relativeLayout) {
		this.context = context;
		this.relativeLayout = relativeLayout;
	}

	public void doErro(String erro) {
		LoginModule.redirectListener.onErro(erro);
	}
}
