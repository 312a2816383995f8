/*
 * Fetches the current user's avatar URL from Sina or Tencent Weibo, chosen by the platform of
 * ClassStore.accessToken, and reports it to a HeadUrlRedirectListener. getHeadUrl sends a GET
 * through AsyncWeiboRunner with this object as the listener; for any other platform nothing is
 * sent and no callback follows. Every failure reports onErro(1): the "exp" reply, a reply without
 * JSON, a parse error, an unknown platform or an empty URL.
 */
package com.qualelio.url;

import android.app.Activity;
import android.content.Context;

import com.qualelio.common.CommonUtil;
import com.qualelio.data.ClassStore;
import com.qualelio.outInterface.HeadUrlRedirectListener;
import com.qualelio.outInterface.LoginParams;
import com.weibo.android.WeiboException;
import com.weibo.android.WeiboParameters;
import com.weibo.sdk.taomee.android.net.AsyncWeiboRunner;
import com.weibo.sdk.taomee.android.net.RequestListener;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class HeadUrl implements RequestListener {

	private Context context;
	private HeadUrlRedirectListener headUrlRedirectListener;

	public HeadUrl(Context context,
			HeadUrlRedirectListener headUrlRedirectListener) {
		this.context = context;
		this.headUrlRedirectListener = headUrlRedirectListener;
	}

	public void getHeadUrl() {
		WeiboParameters weiboParameters = new WeiboParameters();
		if ("sina".equals(ClassStore.accessToken.getPlat())) {
			weiboParameters.add("access_token", ClassStore.accessToken.getToken());
			weiboParameters.add("uid", ClassStore.accessToken.getUid());
			AsyncWeiboRunner.request("https://api.weibo.com/2/users/show.json",
					weiboParameters, "GET", this);
		} else if ("tencent".equals(ClassStore.accessToken.getPlat())) {
			weiboParameters.add("oauth_consumer_key",
					LoginParams.tencentAppKey);
			weiboParameters.add("access_token", ClassStore.accessToken.getToken());
			weiboParameters.add("openid", ClassStore.accessToken.getUid());
			weiboParameters.add("clientip", new CommonUtil(context)
					.fetchIP());
			weiboParameters.add("oauth_version", "2.a");
			weiboParameters.add("format", "json");
			weiboParameters.add("scope", "all");
			AsyncWeiboRunner.request("https://open.t.qq.com/api/user/info",
					weiboParameters, "GET", this);
		}
	}

	@Override
	public void onComplete(final String responseMain) {

		((Activity) context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// onComplete posts this work to the UI thread, which requires the context to be an
				// Activity.
				if ("exp".equals(responseMain)) {
					headUrlRedirectListener.onErro(1);
				}

				else {
					String headUrl = "";

					// A null or non-JSON reply skips parsing and leaves headUrl empty, which ends
					// in onErro(1) below.
					if (responseMain != null && responseMain.indexOf("{") >= 0) {

						try {
							JSONObject json = new JSONObject(responseMain);

							// The platform is read again here, so it must not change between
							// request and response. Sina returns avatar_large at the top level.
							if ("sina".equals(ClassStore.accessToken.getPlat())) {
								headUrl = json.optString("avatar_large");
							} else if ("tencent".equals(ClassStore.accessToken.getPlat())) {
								// Tencent's user info carries its fields inside "data".
								headUrl = json.optJSONObject("data") == null ? "" : json.optJSONObject("data").optString("head");
							} else {
								headUrlRedirectListener.onErro(1);
								return;
							}

						} catch (JSONException e) {
							e.printStackTrace();

							headUrlRedirectListener.onErro(1);
							return;
						}
					}

					// optString returns "" for a missing key, so a reply without the field also
					// ends here.
					if ("".equals(headUrl)) {
						headUrlRedirectListener.onErro(1);
					} else {
						headUrlRedirectListener.onComplete(headUrl);
					}
				}
			}
		});

	}

	@Override
	public void onError(WeiboException e) {
		// Called directly, without switching to the UI thread as onComplete does.
		headUrlRedirectListener.onErro(1);
	}

	@Override
	public void onIOException(IOException e) {
		headUrlRedirectListener.onErro(1);
	}

}
