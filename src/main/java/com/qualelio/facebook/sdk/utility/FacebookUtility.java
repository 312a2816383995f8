/*
 * Static front end that starts FacebookUtilityActivity for a result, naming the operation in the
 * "Function" extra and using one of the INTENT_* numbers as request code. Listeners are kept in
 * static fields, one per kind of result, and the onRecevied* and onShareCompleted methods hand
 * results to whichever listener was set last. A listener must therefore be registered before its
 * result comes in, and a second call of the same kind replaces the first one. Login and logout
 * register no listener.
 */
package com.qualelio.facebook.sdk.utility;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.model.GraphUser;
import com.qualelio.facebook.sdk.utility.listener.OnCompleteListener;
import com.qualelio.facebook.sdk.utility.listener.OnGetOneStringListener;
import com.qualelio.facebook.sdk.utility.listener.OnGetUserListener;

public class FacebookUtility {

	private static OnGetUserListener mOnGetUserListener;
	private static OnGetOneStringListener mOnGetUserIdListener;
	private static OnGetOneStringListener mOnGetUserNameListener;
	private static OnCompleteListener mOnShareCompleteListener;

	/**
	 * Share outcome codes; onShareCompleted forwards whatever int it gets to the listener
	 * unchanged.
	 */
	public static final int SHARE_RESULT_FAIL = 0;
	public static final int SHARE_RESULT_SUCCESS = 1;
	public static final int SHARE_RESULT_CANCEL = 2;
	
	/**
	 * Request codes for startActivityForResult; the calling activity gets the result in its
	 * onActivityResult with the same code.
	 */
	public static int INTENT_GET_USER_ID = 1;
	public static int INTENT_LOG_IN = 2;
	public static int INTENT_LOG_OUT = 3;
	public static int INTENT_GET_USER_NAME = 4;
	public static int INTENT_GET_USER = 5;
	public static int INTENT_SHARE = 6;
	
	public static void getUser(Activity activity, OnGetUserListener onGetUserListener) {
		
		mOnGetUserListener = onGetUserListener;
		Intent intent = new Intent(activity, FacebookUtilityActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("Function", "GetUser");
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, INTENT_GET_USER);
		
	}
	
	public static void getUserID(Activity activity, OnGetOneStringListener onGetUserIdListener) {
		
		mOnGetUserIdListener = onGetUserIdListener;
		Intent intent = new Intent(activity, FacebookUtilityActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("Function", "GetUserID");
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, INTENT_GET_USER_ID);
		
	}
	
	public static void getUserName(Activity activity, OnGetOneStringListener onGetUserNameListener) {
		
		mOnGetUserNameListener = onGetUserNameListener;
		Intent intent = new Intent(activity, FacebookUtilityActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("Function", "GetUserName");
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, INTENT_GET_USER_NAME);
		
	}
	
	public static void login(Activity activity) {
		Intent intent = new Intent(activity, FacebookUtilityActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("Function", "Login");
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, INTENT_LOG_IN);
	}
	
	public static void logout(Activity activity) {
		Intent intent = new Intent(activity, FacebookUtilityActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("Function", "Logout");
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, INTENT_LOG_OUT);
	}
	
	/**
	 * The five text values travel as extras under keys equal to their parameter names.
	 */
	public static void share(Activity activity, OnCompleteListener onShareCompleteListener, String name, String caption, String description, String gameUrl, String iconUrl) {
		
		mOnShareCompleteListener = onShareCompleteListener;
		Intent intent = new Intent(activity, FacebookUtilityActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("Function", "Share");
		bundle.putString("name", name);
		bundle.putString("caption", caption);
		bundle.putString("description", description);
		bundle.putString("gameUrl", gameUrl);
		bundle.putString("iconUrl", iconUrl);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, INTENT_SHARE);
		
	}
	
	/**
	 * Does nothing when no listener is set; the listener is not cleared afterwards, so later
	 * results also reach it.
	 */
	public static void onReceviedUser(GraphUser user) {
		if(mOnGetUserListener != null) mOnGetUserListener.callback(user);
	}
	
	public static void onReceviedUserId(String userID) {
		if(mOnGetUserIdListener != null) mOnGetUserIdListener.callback(userID);
	}
	
	public static void onReceviedUserName(String userName) {
		if(mOnGetUserNameListener != null) mOnGetUserNameListener.callback(userName);
	}
	
	public static void onShareCompleted(int resultCode) {
		if(mOnShareCompleteListener != null) mOnShareCompleteListener.callback(resultCode);
	}
	
}
