/*
 * Posts text, an optional picture and a location to Tencent Weibo's add_pic API. The OAuth and
 * content parameters are built and turned into a query string on the calling thread. The upload
 * runs on a new thread, which passes the raw response, or the exception wrapped in a
 * WeiboException, to the listener from that background thread.
 */
package com.qualelio.tencent;

import com.qualelio.common.CommonUtil;
import com.qualelio.data.ClassStore;
import com.qualelio.outInterface.LoginModule;
import com.qualelio.outInterface.LoginParams;
import com.weibo.android.WeiboException;
import com.weibo.sdk.taomee.android.net.RequestListener;

import java.io.File;

import org.apache.http.message.BasicNameValuePair;

public class TencentWeibo {
	public static void tencentUpload(final String content, final String file,
			String latitude, String longitude, final RequestListener listener) {
		QArrayList qArrayList = new QArrayList();
		qArrayList.add(new BasicNameValuePair("oauth_consumer_key",
				LoginParams.tencentAppKey));
		// Token and openid come from the shared ClassStore.accessToken, which must be set before
		// this method is called.
		qArrayList.add(new BasicNameValuePair("access_token", ClassStore.accessToken.getToken()));
		qArrayList.add(new BasicNameValuePair("openid", ClassStore.accessToken.getUid()));
		qArrayList.add(new BasicNameValuePair("oauth_version", "2.a"));
		qArrayList.add(new BasicNameValuePair("scope", "all"));
		qArrayList.add(new BasicNameValuePair("format", "json"));
		qArrayList.add(new BasicNameValuePair("content", content));
		qArrayList.add(new BasicNameValuePair("clientip", new CommonUtil(
				LoginModule.context).fetchIP()));
		// The signature takes latitude before longitude, but jing takes the longitude and wei the
		// latitude.
		qArrayList.add(new BasicNameValuePair("jing", longitude));
		qArrayList.add(new BasicNameValuePair("wei", latitude));
		qArrayList.add(new BasicNameValuePair("syncflag", ""));
		final String queryString = QStrOperate.getQueryString(qArrayList);
		new Thread() {
			public void run() {
				QArrayList files = new QArrayList();
				File picFile = new File(file);
				// A missing file is not an error: the post is sent with an empty file list.
				if (picFile.exists()) {
					files.add(new BasicNameValuePair("pic", file));
				}
				QHttpClient qHttpClient = new QHttpClient();
				try {
					String result = qHttpClient.httpPostWithFile(
							"https://open.t.qq.com/api/t/add_pic", queryString,
							files);
					listener.onComplete(result);
				} catch (Exception e) {
					listener.onError(new WeiboException(e.toString()));
				}
			}
		}.start();
	}
}
