/*
 * Single-method callback interface through which a caller receives one integer result.
 */
package com.qualelio.facebook.sdk.utility.listener;

public interface OnCompleteListener {
	public void callback(int res);
}
