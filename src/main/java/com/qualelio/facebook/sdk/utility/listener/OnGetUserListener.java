/*
 * Single-method callback interface through which a caller receives a Facebook SDK GraphUser.
 */
package com.qualelio.facebook.sdk.utility.listener;

import com.facebook.model.GraphUser;

public interface OnGetUserListener {
	public void callback(GraphUser user);
}
