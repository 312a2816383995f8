/*
 * Wraps one IabHelper for in-app billing. The constructor builds the helper and starts its
 * asynchronous setup, which reports to the given listener. Purchase, consume and inventory calls
 * are then forwarded to the helper. launchPurchaseFlow always passes RC_REQUEST as the request
 * code, so the activity's result must be forwarded to handleActivityResult. After onDestroy the
 * helper is null, and any forwarding method would throw.
 */
package com.qualelio.sdk.google.iab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.Purchase;

public class GoogleIABObject {
	/**
	 * Request code sent with every purchase flow launched here.
	 */
	static final int RC_REQUEST = 10001;
	public IabHelper mHelper;

	private ILogger mLogger = null;
    Activity mActivity = null;
	
	public GoogleIABObject(Activity activity, String base64EncodedPublicKey, ILogger logger, IabHelper.OnIabSetupFinishedListener listener) {
		mActivity = activity;
		mLogger = logger;

		initIabHelper(activity, base64EncodedPublicKey, listener);
	}

	private void setHelper(IabHelper value) {
		mHelper = value;
	}
	
	public IabHelper getHelper() {
		return mHelper;
	}
	
	
	public void onDestroy() {
		if (getHelper() != null) getHelper().dispose();
		mHelper = null;
	}
	
	private void initIabHelper(Context context, String base64EncodedPublicKey, IabHelper.OnIabSetupFinishedListener listener) {
		setHelper(new IabHelper(context, base64EncodedPublicKey));
		getHelper().startSetup(listener);
		getHelper().enableDebugLogging(true);
	}	
	
	private void log(String m) {
		if (mLogger != null) mLogger.log(m);
	}

	public void launchPurchaseFlow(String productId, IabHelper.OnIabPurchaseFinishedListener listener, String pathString) {
		getHelper().launchPurchaseFlow(mActivity, productId, RC_REQUEST, listener, pathString);
	}

	/**
	 * Forward the activity's onActivityResult here. The helper's boolean answer is returned boxed
	 * as Boolean.
	 */
	public Boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return getHelper().handleActivityResult(requestCode, resultCode, data);
	}
	
	public void consumeAsync(Purchase purchase, IabHelper.OnConsumeFinishedListener callback) {
		getHelper().consumeAsync(purchase, callback);
	}

	public void queryInventoryAsync(IabHelper.QueryInventoryFinishedListener listener) {
		getHelper().queryInventoryAsync(listener);
	}
}
