/*
 * Follows the configured official account on the platform of the current access token. Sina uses
 * friendships/create with screen_name, and Tencent uses friends/add with name plus its OAuth
 * parameters. Any other platform sends nothing. The request runs through AsyncWeiboRunner with
 * this object as the listener, and all three callbacks are empty, so the result is never acted on.
 */
package com.qualelio.url;

import com.qualelio.common.CommonUtil;
import com.qualelio.data.ClassStore;
import com.qualelio.outInterface.LoginModule;
import com.qualelio.outInterface.LoginParams;
import com.weibo.android.WeiboException;
import com.weibo.android.WeiboParameters;
import com.weibo.sdk.taomee.android.net.AsyncWeiboRunner;
import com.weibo.sdk.taomee.android.net.RequestListener;

import java.io.IOException;

public class AttentMicroBlog implements RequestListener {

	/**
	 * Any exception, including one from a null ClassStore.accessToken, is caught and printed, so
	 * the caller never learns of a failure.
	 */
	public void doAttent() {
		try {
			WeiboParameters weiboParameters = new WeiboParameters();
			if ("sina".equals(ClassStore.accessToken.getPlat())) {
				weiboParameters.add("access_token", ClassStore.accessToken.getToken());
				weiboParameters.add("screen_name", LoginParams.sinaMicroBlog);
				AsyncWeiboRunner
						.request(
								"https://api.weibo.com/2/friendships/create.json",
								weiboParameters, "POST", this);
			} else if ("tencent".equals(ClassStore.accessToken.getPlat())) {
				weiboParameters.add("oauth_consumer_key",
						LoginParams.tencentAppKey);
				weiboParameters.add("access_token", ClassStore.accessToken.getToken());
				weiboParameters.add("openid", ClassStore.accessToken.getUid());
				weiboParameters.add("clientip", new CommonUtil(
						LoginModule.context).fetchIP());
				weiboParameters.add("oauth_version", "2.a");
				weiboParameters.add("format", "json");
				weiboParameters.add("scope", "all");
				weiboParameters.add("name", LoginParams.tencentMicroBlog);
				AsyncWeiboRunner.request(
						"https://open.t.qq.com/api/friends/add",
						weiboParameters, "POST", this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The response is ignored, and nothing here depends on whether the follow succeeded.
	 */
	@Override
	public void onComplete(String response) {

	}

	@Override
	public void onError(WeiboException e) {
		
	}

	@Override
	public void onIOException(IOException e) {
		
	}

}
