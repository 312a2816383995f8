package com.qualelio.common;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonJson {

	/**
	 * The value of key as a String; a nested object comes back as its JSON text. "" when the key
	 * is absent or json is not a JSON object.
	 */
	public static String doJson(String json, String key) {
		try {
			Object value = new JSONObject(json).opt(key);
			return value == null || value == JSONObject.NULL ? "" : value.toString();
		} catch (JSONException | NullPointerException e) {
			return "";
		}
	}

	/**
	 * The value of key as an int, 0 when the key is absent, -1 when json is not a JSON object.
	 */
	public static int doJsonInt(String json, String key) {
		try {
			return new JSONObject(json).optInt(key);
		} catch (JSONException | NullPointerException e) {
			return -1;
		}
	}
}
