package com.qualelio.data;

import java.net.URLEncoder;

public class BindParams {
	/** The account server's address for binding a platform account to this device; the host sets it. */
	public static String bindUrl = "";

	public static String getBindParams(String tpu, String udid) {
		try {
			return "tpu=" + URLEncoder.encode(tpu, "UTF-8") + "&udid=" + URLEncoder.encode(udid, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
