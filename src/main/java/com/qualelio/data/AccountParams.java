package com.qualelio.data;

import com.qualelio.common.CommonUtil;

import java.net.URLEncoder;

public class AccountParams {
	/** The account server's login address; the host sets it. */
	public static String loginUrl = "";

	public static String getLoginParams(String udid) {
		try {
			return "udid=" + URLEncoder.encode(udid, "UTF-8") + "&udid_type=" + CommonUtil.udid_type;
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
