package com.qualelio.data;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * A small file on external storage that keeps the device's udid and nicks, so they outlive a
 * reinstall of the game. Reads give "" when the file or the key is missing.
 */
public class SdCart {

	private static File file() {
		return new File(Environment.getExternalStorageDirectory(), ".qualelio/login.properties");
	}

	private static synchronized String get(String key) {
		Properties properties = new Properties();
		try (InputStream in = new FileInputStream(file())) {
			properties.load(in);
		} catch (Exception e) {
			return "";
		}
		return properties.getProperty(key, "");
	}

	private static synchronized void put(String key, String value) {
		Properties properties = new Properties();
		File file = file();
		try {
			if (file.exists()) {
				try (InputStream in = new FileInputStream(file)) {
					properties.load(in);
				}
			} else {
				file.getParentFile().mkdirs();
			}
			properties.setProperty(key, value == null ? "" : value);
			try (OutputStream out = new FileOutputStream(file)) {
				properties.store(out, null);
			}
		} catch (Exception e) {
			System.out.println(e.toString());
		}
	}

	public static String getUdid() {
		return get("udid");
	}

	public static void addUdid(String udid) {
		put("udid", udid);
	}

	public static void addNick(String nick) {
		put("nick", nick);
	}

	public static void addLocalNick(String localNick) {
		put("localNick", localNick);
	}
}
