package com.qualelio.loginListener;

import android.content.Context;
import android.widget.RelativeLayout;

import com.qualelio.data.LoginFile;
import com.qualelio.url.TencentNick;

/**
 * Receives a Tencent authorization as SinaAuthDialogListener does, with platform "tencent".
 */
public class TencentAuthDialogListener extends SinaAuthDialogListener {

	public TencentAuthDialogListener(Context context, RelativeLayout relativeLayout, LoginFile loginFile) {
		super(context, relativeLayout, loginFile, "tencent");
	}

	@Override
	protected void fetchNick() {
		new TencentNick(context, relativeLayout).fetchNick();
	}
}
