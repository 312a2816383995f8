package com.qualelio.facebook.sdk.utility;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.Session;
import com.facebook.model.GraphUser;

/**
 * Does the Facebook operation named by the "Function" extra, hands the result to FacebookUtility,
 * sets the activity result (RESULT_OK, or RESULT_CANCELED when no user is signed in) and finishes.
 */
public class FacebookUtilityActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		String function = extras == null ? "" : extras.getString("Function");
		GraphUser user = Session.getActiveUser();
		Intent data = new Intent();

		if ("GetUser".equals(function)) {
			FacebookUtility.onReceviedUser(user);
		} else if ("GetUserID".equals(function)) {
			FacebookUtility.onReceviedUserId(user == null ? null : user.getId());
		} else if ("GetUserName".equals(function)) {
			FacebookUtility.onReceviedUserName(user == null ? null : user.getName());
		} else if ("Logout".equals(function)) {
			Session.signOut();
			user = null;
		} else if ("Share".equals(function)) {
			Bundle post = new Bundle();
			post.putString("name", extras.getString("name"));
			post.putString("caption", extras.getString("caption"));
			post.putString("description", extras.getString("description"));
			post.putString("link", extras.getString("gameUrl"));
			post.putString("picture", extras.getString("iconUrl"));
			int result = Session.publishFeed(post) ? FacebookUtility.SHARE_RESULT_SUCCESS : FacebookUtility.SHARE_RESULT_FAIL;
			data.putExtra("ShareResult", result);
			FacebookUtility.onShareCompleted(result);
		}

		if (user != null) {
			data.putExtra("UserID", user.getId());
			data.putExtra("UserName", user.getName());
		}
		setResult(user != null || "Logout".equals(function) ? RESULT_OK : RESULT_CANCELED, data);
		finish();
	}
}
