package com.qualelio.tencent;

import org.apache.http.NameValuePair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class QStrOperate {

	/**
	 * Joins the parameters as URL-encoded k=v pairs separated by '&'.
	 */
	public static String getQueryString(List<NameValuePair> list) {
		StringBuilder query = new StringBuilder();
		try {
			for (NameValuePair pair : list) {
				if (query.length() > 0) {
					query.append('&');
				}
				query.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return query.toString();
	}
}
