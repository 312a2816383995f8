// Stand-in for the Weibo SDK's Oauth2AccessToken (stubs/): a token with its user and expiry.
package com.weibo.android;

public class Oauth2AccessToken {
	private String token = "";
	private String uid = "";
	private String nick = "";
	private String plat = "";
	private long expiresTime = 0;

	public Oauth2AccessToken() {
	}

	/** expiresIn is in seconds from now; "0", "" or a non-number leaves the expiry at 0. */
	public Oauth2AccessToken(String token, String expiresIn, String uid) {
		this.token = token;
		this.uid = uid;
		try {
			long seconds = Long.parseLong(expiresIn);
			expiresTime = seconds > 0 ? System.currentTimeMillis() + seconds * 1000 : 0;
		} catch (NumberFormatException e) {
			expiresTime = 0;
		}
	}

	public String getToken() {
		return token;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getPlat() {
		return plat;
	}

	public void setPlat(String plat) {
		this.plat = plat;
	}

	public long getExpiresTime() {
		return expiresTime;
	}

	public void setExpiresTime(long expiresTime) {
		this.expiresTime = expiresTime;
	}
}
