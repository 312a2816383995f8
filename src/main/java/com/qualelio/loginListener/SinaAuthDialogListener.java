package com.qualelio.loginListener;

import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.qualelio.common.CommonUtil;
import com.qualelio.data.ClassStore;
import com.qualelio.data.LoginFile;
import com.qualelio.outInterface.LoginModule;
import com.qualelio.url.SinaNick;
import com.weibo.android.Oauth2AccessToken;
import com.weibo.android.WeiboAuthListener;
import com.weibo.android.WeiboDialogError;
import com.weibo.android.WeiboException;

/**
 * Receives a Sina authorization: stores the token in ClassStore.accessToken and fetches the nick,
 * which goes on to the login.
 */
public class SinaAuthDialogListener implements WeiboAuthListener {
	protected Context context;
	protected RelativeLayout relativeLayout;
	protected LoginFile loginFile;
	private String plat;

	public SinaAuthDialogListener(Context context, RelativeLayout relativeLayout, LoginFile loginFile) {
		this(context, relativeLayout, loginFile, "sina");
	}

	protected SinaAuthDialogListener(Context context, RelativeLayout relativeLayout, LoginFile loginFile, String plat) {
		this.context = context;
		this.relativeLayout = relativeLayout;
		this.loginFile = loginFile;
		this.plat = plat;
	}

	protected void fetchNick() {
		new SinaNick(context, relativeLayout).fetchNick();
	}

	@Override
	public void onComplete(Bundle values) {
		ClassStore.accessToken = new Oauth2AccessToken(values.getString("access_token"), values.getString("expires_in"), values.getString("uid"));
		ClassStore.accessToken.setPlat(plat);
		fetchNick();
	}

	@Override
	public void onCancel() {
		CommonUtil.myToast(context, "您取消了授權", Toast.LENGTH_LONG);
		LoginModule.redirectListener.onErro(null);
	}

	@Override
	public void onWeiboException(WeiboException e) {
		CommonUtil.myToast(context, "授权异常", Toast.LENGTH_LONG);
		LoginModule.redirectListener.onErro(null);
	}

	@Override
	public void onError(WeiboDialogError e) {
		CommonUtil.myToast(context, "網路異常，請檢查您的網路狀態", Toast.LENGTH_LONG);
		LoginModule.redirectListener.onErro(null);
	}
}
