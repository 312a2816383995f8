package com.qualelio.url;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.qualelio.common.CommonErroDo;
import com.qualelio.common.CommonHttpGet;
import com.qualelio.common.CommonJson;
import com.qualelio.common.CommonProgressDialog;
import com.qualelio.common.CommonUtil;
import com.qualelio.data.AccountParams;
import com.qualelio.data.ClassStore;
import com.qualelio.data.LoginFile;
import com.qualelio.data.TwContants;
import com.qualelio.outInterface.LoginModule;
import com.qualelio.outInterface.SilentLogin;
import com.weibo.android.Oauth2AccessToken;

/**
 * Logs in on the account server as the Sina or Tencent user in ClassStore.accessToken (its plat
 * names the platform) and records the login under that platform with nick.
 */
public class SinaUserId {

	private Context context;
	private RelativeLayout relativeLayout;
	private LoginFile loginFile;
	private String nick;

	public SinaUserId(Context context, RelativeLayout relativeLayout, String nick) {
		this.context = context;
		this.relativeLayout = relativeLayout;
		this.loginFile = new LoginFile(context);
		this.nick = nick;
	}

	public void fetchUserid() {
		final Oauth2AccessToken token = ClassStore.accessToken;
		new Thread() {
			public void run() {
				CommonUtil.udid_type = "sina".equals(token.getPlat()) ? 0 : 1;
				String params = AccountParams.getLoginParams(token.getPlat() + token.getUid());
				afterLogin(new CommonHttpGet().sendGet(AccountParams.loginUrl, params), token);
			}
		}.start();
	}

	/**
	 * Handles the reply on the UI thread: "exp" and a reply without user_id are a network error,
	 * "timeout" a timeout.
	 */
	private void afterLogin(final String response, final Oauth2AccessToken token) {
		((Activity) context).runOnUiThread(new Runnable() {
			public void run() {
				boolean byUser = "login".equals(SilentLogin.loginFlag);
				if (byUser && CommonProgressDialog.progressDialog.isShowing()) {
					CommonProgressDialog.progressDialog.dismiss();
				}
				if (!byUser) {
					SilentLogin.loginFlag = "silentLogin";
				}

				String userid = CommonJson.doJson(response, "user_id");
				if (!"".equals(userid)) {
					String session = CommonJson.doJson(response, "session");
					loginFile.addLoginRecord(token.getPlat(), nick, userid, token.getToken(), token.getUid(), token.getExpiresTime());
					loginFile.updataIsLogout();
					if (byUser) {
						CommonUtil.myToast(context, TwContants.LOGIN_SUCCESS, Toast.LENGTH_SHORT);
					}
					LoginModule.redirectListener.onComplete(userid, session);
				} else {
					boolean timeout = "timeout".equals(response);
					if (byUser) {
						CommonUtil.myToast(context, timeout ? "连接服务器超时，请稍后重试" : "网络异常，请检查您的网络", Toast.LENGTH_LONG);
					}
					CommonErroDo.errocode = timeout ? 3 : 2;
					new CommonErroDo(context, relativeLayout).doErro(timeout ? "connectTimeout" : "netExp");
				}
			}
		});
	}
}
