package com.qualelio.common;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

public class CommonHttpGet {
	/** Connect and read timeout of each request, in milliseconds. */
	public static int timeout = 15000;

	/**
	 * GETs url?params and returns the body: "timeout" when the server does not answer in time,
	 * "exp" on any other failure.
	 */
	public String sendGet(String url, String params) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url + "?" + params).openConnection();
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "exp";
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (SocketTimeoutException e) {
			return "timeout";
		} catch (Exception e) {
			return "exp";
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
