package com.qualelio.common;

import android.content.Context;
import android.widget.Toast;

import com.qualelio.data.SdCart;
import com.qualelio.outInterface.LoginModule;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

public class CommonUtil {
	/** Sent with each login: 2 for a Facebook udid, 3 for the device's own udid. */
	public static int udid_type = 3;

	private Context context;

	public CommonUtil(Context context) {
		this.context = context;
	}

	/**
	 * This device's first IPv4 address that is not a loopback one, or "" when it has none.
	 */
	public String fetchIP() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			System.out.println(e.toString());
		}
		return "";
	}

	/**
	 * The udid saved in the login file, else the one on the SD card, else a new one for this
	 * device. The caller saves a new one once the login with it succeeded.
	 */
	public static String getUdid() {
		String udid = LoginModule.loginFile.getUdid();
		if ("".equals(udid)) {
			udid = SdCart.getUdid();
		}
		if ("".equals(udid)) {
			udid = UUID.randomUUID().toString();
		}
		return udid;
	}

	public static void myToast(Context context, String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}
}
