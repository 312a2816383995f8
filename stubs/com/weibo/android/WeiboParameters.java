// Stand-in for the Weibo SDK's WeiboParameters (stubs/): request parameters, in the order added.
package com.weibo.android;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class WeiboParameters {
	private final List<String[]> pairs = new ArrayList<String[]>();

	public void add(String key, String value) {
		pairs.add(new String[] { key, value == null ? "" : value });
	}

	/** The parameters as URL-encoded k=v pairs joined by '&'. */
	public String encodeUrl() {
		StringBuilder query = new StringBuilder();
		try {
			for (String[] pair : pairs) {
				query.append(query.length() > 0 ? "&" : "").append(URLEncoder.encode(pair[0], "UTF-8")).append('=')
						.append(URLEncoder.encode(pair[1], "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return query.toString();
	}
}
