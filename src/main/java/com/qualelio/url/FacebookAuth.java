/*
 * Adapts a Facebook user lookup to the Weibo-style auth listener. The constructor makes sure the
 * shared ClassStore.accessToken exists, then asks FacebookUtility for the current user. It copies
 * the user's id and name into the token and hands the listener a bundle shaped like a Weibo OAuth
 * result. A null user is reported as a cancel.
 */
package com.qualelio.url;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.facebook.model.GraphUser;
import com.qualelio.data.ClassStore;
import com.qualelio.facebook.sdk.utility.FacebookUtility;
import com.qualelio.facebook.sdk.utility.listener.OnGetUserListener;
import com.qualelio.outInterface.LoginModule;
import com.weibo.android.Oauth2AccessToken;
import com.weibo.android.WeiboAuthListener;

public class FacebookAuth
{
	String logTag = "FacebookAuth";

	Context context = null;
	WeiboAuthListener listener = null;

	public FacebookAuth(Context context, final WeiboAuthListener listener)
	{
		Log.d(logTag, "FacebookAuth().");

		if (null == ClassStore.accessToken)
		{
			ClassStore.accessToken = new Oauth2AccessToken();
		}

		this.context = context;
		this.listener = listener;

		// Uses LoginModule.context rather than the context argument, so a LoginModule must have
		// been constructed first.
		FacebookUtility.getUser(LoginModule.context,
			new OnGetUserListener()
			{
				@Override
				public void callback(GraphUser user)
				{
					if (null != user)
					{
						ClassStore.accessToken.setUid(user.getId());
						ClassStore.accessToken.setNick(user.getName());
						Log.d(logTag, "userId:" + ClassStore.accessToken.getUid() + ", userName:" + ClassStore.accessToken.getNick());

						Bundle resultBundle = new Bundle();
						resultBundle.putString("access_token", ""); // FB SDK 無此資料，無法取得，後按照既有流程，填空值到 LoginFile。
						resultBundle.putString("expires_in", ""); // FB SDK 無此資料，無法取得，後按照既有流程，填空值到 LoginFile。
						resultBundle.putString("screen_name", ClassStore.accessToken.getNick());

						listener.onComplete(resultBundle);
					}
					else
					{
						Log.d(logTag, "Early return! (null == user)");

						// No bundle is sent, and the token keeps whatever uid and nick it already
						// had.
						listener.onCancel();
					}
				}
			}
		);
	}
}
