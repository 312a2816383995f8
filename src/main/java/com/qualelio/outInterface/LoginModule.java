/*
 * Runs the login flow. The constructor stores the host activity, layout and redirect listener in
 * static fields that other classes read, then creates the message handler and the login file.
 * startLogin uses the login file to choose between the first-login page and the login-history
 * page. doLogin and doLogout are static and go through the handler, so a LoginModule must be
 * constructed before either is called, or mHandler is still null.
 */
package com.qualelio.outInterface;

import android.app.Activity;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.qualelio.common.CommonProgressDialog;
import com.qualelio.data.LoginFile;
import com.qualelio.view.FirstLoginGamePage;
import com.qualelio.view.LoginHistoryPage;

public class LoginModule {
	private static final String TAG = "LoginModule";
	public static LoginFile loginFile = null;
	public static Activity context = null;
	public static RedirectListener redirectListener = null;
	public static RelativeLayout layout = null;

	private View loginView;
	private EditText usernameEditText;
	private Button okButton;

	private static LoginHandler mHandler = null;

	public LoginModule(Activity context, RelativeLayout layout,
			RedirectListener redirectListener) {

		LoginModule.context = context;
		LoginModule.layout = layout;
		LoginModule.redirectListener = redirectListener;

		mHandler = new LoginHandler(this);
		loginFile = new LoginFile(context);

		// The instance is not kept, so only what its constructor does remains.
		new CommonProgressDialog(context);
	}

	public static void doLogin() {
		Message msg = new Message();
		msg.what = 0;
		msg.obj = null;
		mHandler.sendMessage(msg);
	}

	public static void doLogout() {
		try {
			// The logout is recorded before doLogin posts its message. An exception from either
			// call is printed, and the rest of the method is skipped.
			loginFile.addLogout();
			doLogin();

		} catch (Exception e) {
			System.out.println(e.toString());
		}
	}

	public void startLogin() {
		try {
			// Both pages get the same activity, layout and login file. A failure while building or
			// showing a page is printed, not rethrown.
			if (loginFile.getIsFirstLogin()) {
				FirstLoginGamePage firstLoginGamePage = new FirstLoginGamePage(
						context, layout, loginFile);
				firstLoginGamePage.showFirstLoginGame();
			} else {
				LoginHistoryPage loginHistoryPage = new LoginHistoryPage(
						context, layout, loginFile);
				loginHistoryPage.showLoginHistory();
			}
		} catch (Exception e) {
			System.out.println(e.toString());
		}
	}

}
