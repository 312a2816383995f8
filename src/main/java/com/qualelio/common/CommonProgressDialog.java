package com.qualelio.common;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one progress dialog that the pages show while a login request runs.
 */
public class CommonProgressDialog {
	public static ProgressDialog progressDialog;

	public CommonProgressDialog(Context context) {
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("登入中，請稍候…");
		progressDialog.setCancelable(false);
	}
}
