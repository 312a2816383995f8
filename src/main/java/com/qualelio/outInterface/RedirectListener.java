package com.qualelio.outInterface;

/**
 * Tells the host game how a login ended.
 */
public interface RedirectListener {
	public void onComplete(String userid, String session);

	/**
	 * erro is "netExp" or "connectTimeout", or null when an authorization was cancelled or failed.
	 */
	public void onErro(String erro);
}
