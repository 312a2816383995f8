// Stand-in for the Weibo SDK's AsyncWeiboRunner (stubs/): a real HTTP GET or POST on its own
// thread. When the system property weibo.api is set (e.g. http://127.0.0.1:8765), it replaces the
// scheme and host of the URL, so runs reach a server on this machine.
package com.weibo.sdk.taomee.android.net;

import com.weibo.android.WeiboException;
import com.weibo.android.WeiboParameters;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AsyncWeiboRunner {

	public static void request(final String url, final WeiboParameters params, final String method, final RequestListener listener) {
		new Thread() {
			public void run() {
				try {
					String target = url;
					String api = System.getProperty("weibo.api");
					if (api != null && !"".equals(api)) {
						target = api + new URL(url).getFile();
					}
					String query = params.encodeUrl();
					boolean post = "POST".equalsIgnoreCase(method);
					HttpURLConnection connection = (HttpURLConnection) new URL(post ? target : target + "?" + query).openConnection();
					connection.setConnectTimeout(15000);
					connection.setReadTimeout(15000);
					if (post) {
						connection.setDoOutput(true);
						connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
						OutputStream out = connection.getOutputStream();
						out.write(query.getBytes("UTF-8"));
						out.close();
					}
					int code = connection.getResponseCode();
					InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					for (int n; in != null && (n = in.read(buffer)) > 0;) {
						body.write(buffer, 0, n);
					}
					connection.disconnect();
					if (code < 400) {
						listener.onComplete(body.toString("UTF-8"));
					} else {
						listener.onError(new WeiboException(body.toString("UTF-8")));
					}
				} catch (IOException e) {
					listener.onIOException(e);
				}
			}
		}.start();
	}
}
