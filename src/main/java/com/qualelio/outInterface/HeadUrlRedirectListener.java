package com.qualelio.outInterface;

/**
 * Receives the avatar URL that HeadUrl fetches for the current Sina or Tencent user.
 */
public interface HeadUrlRedirectListener {
	public void onComplete(String headUrl);

	public void onErro(int code);
}
