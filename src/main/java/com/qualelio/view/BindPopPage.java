/*
 * Shows a dialog for binding a third-party account to this device and carries the result through
 * to the account page. A tap on the dialog's image starts FacebookAuth, with the dialog itself as
 * listener. onComplete(Bundle) either turns the returned screen name into a small JSON string for
 * onComplete(String), or, for the "sina" value of plat, stores a token in ClassStore and asks
 * UserInfo for the profile. onComplete(String) sends the bind request on a worker thread, and
 * afterBind reports the server's status on the UI thread and opens MyAccountPage. The fields plat
 * and nick carry state between these callbacks.
 */
package com.qualelio.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.qualelio.common.CommonHttpGet;
import com.qualelio.common.CommonJson;
import com.qualelio.common.CommonProgressDialog;
import com.qualelio.common.CommonUtil;
import com.qualelio.data.BindParams;
import com.qualelio.data.ClassStore;
import com.qualelio.data.SdCart;
import com.qualelio.outInterface.LoginModule;
import com.qualelio.outInterface.LoginParams;
import com.qualelio.url.FacebookAuth;
import com.qualelio.url.UserInfo;
import com.weibo.android.Oauth2AccessToken;
import com.weibo.android.WeiboAuthListener;
import com.weibo.android.WeiboDialogError;
import com.weibo.android.WeiboException;
import com.weibo.sdk.taomee.android.net.RequestListener;

import java.io.IOException;

import org.json.JSONObject;

/**
 * 绑定第三方平台账号时弹出的对话框
 */
public class BindPopPage extends Dialog implements WeiboAuthListener,
		RequestListener {
	/**
	 * Must be an Activity: every callback that touches the UI casts it to Activity to call
	 * runOnUiThread, so any other Context throws ClassCastException there.
	 */
	private Context context;
	/**
	 * Set by the click handler before auth starts; onComplete(Bundle) branches on it, and
	 * afterBind saves it as the bound platform.
	 */
	private String plat;
	/**
	 * Set only when the response has no error_code, and read by afterBind when the bind succeeds.
	 */
	private String nick;
	private final String LOG_TAG = "BindPopPage";

	public BindPopPage(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Resources are looked up by name under LoginParams.packageName rather than through R, so
		// the dim style, the bind_pop layout and the sina id must exist under those names.
		this.context.setTheme(context.getResources().getIdentifier("dim",
				"style", LoginParams.packageName));
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater
				.inflate(context.getResources().getIdentifier("bind_pop",
						"layout", LoginParams.packageName), null);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		// 将创建好的View添加到对话框中
		this.addContentView(view, layoutParams);
		addListener_bind(view);
	}

	// 点击sina
	private void addListener_bind(View view) {
		ImageView sina = (ImageView) view.findViewById(context.getResources()
				.getIdentifier("sina", "id", LoginParams.packageName));
		sina.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Set before FacebookAuth is created so that onComplete(Bundle) takes the
				// screen-name branch.
				plat = "facebook_2";
				 // The instance is not kept; results come back only through this dialog's listener
				 // methods.
				 new FacebookAuth(context, BindPopPage.this);
			}
		});
	}

	// 授权成功回调，sina平台保存access_token后获取用户信息
	@Override
	public void onComplete(Bundle values) {
		String access_token = values.getString("access_token");
		String expires_in = values.getString("expires_in");
		if ("facebook_2".equals(plat)) {
			Log.d(LOG_TAG, "onComplete(Bundle values), platfomr=" + plat);
			String screenName = values.getString("screen_name");
			// JSONObject.quote adds the quotes and escapes, so a screen name Ann gives
			// {screen_name:"Ann"}.
			String json = "{screen_name:" + JSONObject.quote(screenName) + "}";
			onComplete(json);
		} else if ("sina".equals(plat)) {// sina
			String uid = values.getString("uid");
			Oauth2AccessToken accessToken = new Oauth2AccessToken(access_token,
					expires_in, uid);
			// Kept globally because the worker thread in onComplete(String) builds its tpu from
			// ClassStore.accessToken's uid.
			ClassStore.accessToken = accessToken;
			ClassStore.accessToken.setPlat("sina");
			// 取用户信息
			UserInfo userInfo = new UserInfo(BindPopPage.this, context);

			userInfo.getUserInfo();
		}
	}

	// 取消授权
	@Override
	public void onCancel() {
		CommonUtil.myToast(context, "您取消了授權您", Toast.LENGTH_LONG);
		// Cancel, auth exception and dialog error all end the same way: a toast, a new
		// MyAccountPage, and onErro(null) sent to the module's redirect listener.
		new MyAccountPage(context, LoginModule.layout, LoginModule.loginFile);
		LoginModule.redirectListener.onErro(null);
	}

	// 授权异常
	@Override
	public void onWeiboException(WeiboException e) {
		CommonUtil.myToast(context, "授权异常", Toast.LENGTH_LONG);
		new MyAccountPage(context, LoginModule.layout, LoginModule.loginFile);
		LoginModule.redirectListener.onErro(null);
	}

	// 网络失败

	@Override
	public void onError(WeiboDialogError e) {
		CommonUtil.myToast(context, "網路異常，請檢查您的網路狀態", Toast.LENGTH_LONG);
		new MyAccountPage(context, LoginModule.layout, LoginModule.loginFile);
		LoginModule.redirectListener.onErro(null);
	}

	@Override
	public void onComplete(final String response) {
		Log.d(LOG_TAG, "onComplete(String response), response=" + response);
		((Activity)context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// 解析json串
				String error_code = CommonJson.doJson(response, "error_code");

				// Only an empty or missing error_code continues; any other value ends here with no
				// toast, no dialog dismissal and no page change.
				if ("".equals(error_code) || error_code == null) {
					nick = CommonJson.doJson(response, "screen_name"); // 获取用户名
	
					// 向php发送绑定请求
					new Thread(){
						@Override
						public void run() {
							// The network call runs off the UI thread, and both a blank udid and
							// any exception go to afterBind(""), so the user still gets a toast
							// and the account page.
							try{
								String udid = CommonUtil.getUdid();
								if(!"".equals(udid) && udid != null){
									// With a uid of 123 this gives facebook123, which BindParams
									// combines with the device udid.
									String tpu = "facebook" + ClassStore.accessToken.getUid();
									Log.e(LOG_TAG, "onComplete(), tpu="+tpu);
									Log.e(LOG_TAG, "onComplete(), udid="+udid);
									
									String bindParams = BindParams.getBindParams(tpu, udid);
									Log.e(LOG_TAG, "onComplete(), params of send to php="+bindParams);
									
									CommonHttpGet httpGet = new CommonHttpGet();
									String resp = httpGet.sendGet(BindParams.bindUrl, bindParams);
									Log.e(LOG_TAG, "onComplete(), resp from php="+resp);
									afterBind(resp);
								}else{
									afterBind("");
								}
							}catch(Exception e){
								afterBind("");
							}
						}
					}.start();
				}
			}
		});
	}

	@Override
	public void onIOException(IOException e) {
		((Activity)context).runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// An I/O failure is handled like an empty reply, which gives the network-error
				// toast.
				afterBind("");
			}
		});
	}

	@Override
	public void onError(WeiboException e) {
		((Activity)context).runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// A Weibo error takes the same empty-reply path as an I/O failure.
				afterBind("");
			}
		});
		
	}
	
	/**
	 * Posts its own work to the UI thread, so it can be called from any thread, and it always ends
	 * by showing MyAccountPage.
	 */
	public void afterBind(final String responseMain){
		//更新页面
		((Activity)context).runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// Checked first so that dismiss is only called on a dialog that is showing.
				if(CommonProgressDialog.progressDialog.isShowing()){
					//隐藏正在获取数据的progressDialog
					CommonProgressDialog.progressDialog.dismiss();
				}
				//解析json串
				if("exp".equals(responseMain) || "".equals(responseMain)){
					// "exp" and an empty string are the two failure markers passed in, and both
					// give this toast.
					CommonUtil.myToast(context, "網路異常，請檢查您的網路狀態", Toast.LENGTH_LONG);
				}else{
					String status_code = CommonJson.doJson(responseMain, "status_code");
	
					if("0".equals(status_code)){
						CommonUtil.myToast(context, "綁定成功", Toast.LENGTH_SHORT);
						// On status 0 the nick is stored in both LoginFile and SdCart, once as a
						// bound nick and once as a local nick, and plat is recorded as bound.
						LoginModule.loginFile.addBindedNick(nick);
						SdCart.addNick(nick);
						
						LoginModule.loginFile.addBindedPlat(plat);
						LoginModule.loginFile.addLocalNick(nick);
						SdCart.addLocalNick(nick);
					}else{
						// 1118 and 1120 get their own messages (account already bound elsewhere,
						// device already bound); any other code falls back to the network-error
						// toast.
						if("1118".equals(status_code)){
							CommonUtil.myToast(context, "該facebook帳號已綁定其他設備，請選擇其他facebook帳號來綁定", Toast.LENGTH_LONG);
						}else if("1120".equals(status_code)){
							CommonUtil.myToast(context, "該設備已綁定了facebook帳號，請勿重複綁定", Toast.LENGTH_LONG);
						}else{
							CommonUtil.myToast(context, "網路異常，請檢查您的網路狀態", Toast.LENGTH_LONG);
						}
					}
				}
				
				new MyAccountPage(context, LoginModule.layout, LoginModule.loginFile).showMyaccount();
			}
		});
	}
	
}
