/*
 * Turns the current Facebook user into a game account login. fetchUserInfo looks up the user and
 * stores the id and name in FacebookInfo. On a background thread it then sends a login GET built
 * from the prefixed id and sorts the raw reply: "exp" goes to httpNoNet, "timeout" goes to
 * httpTimeout, and anything else goes to httpSuccess. Each of these handlers posts its work to the
 * UI thread, which requires the context to be an Activity. SilentLogin.loginFlag selects the mode:
 * a visible login dismisses the progress dialog and shows toasts, while a silent one sets the flag
 * to "silentLogin" and only reports.
 */
package com.qualelio.url;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.model.GraphUser;
import com.qualelio.common.CommonErroDo;
import com.qualelio.common.CommonHttpGet;
import com.qualelio.common.CommonJson;
import com.qualelio.common.CommonProgressDialog;
import com.qualelio.common.CommonUtil;
import com.qualelio.data.AccountParams;
import com.qualelio.data.LoginFile;
import com.qualelio.data.TwContants;
import com.qualelio.facebook.sdk.utility.FacebookUtility;
import com.qualelio.facebook.sdk.utility.listener.OnGetUserListener;
import com.qualelio.outInterface.LoginModule;
import com.qualelio.outInterface.SilentLogin;

public class FacebookUserId
{
	private final String LOG_TAG = "FacebookUserId";

	private RelativeLayout relativeLayout;
	private LoginFile loginFile;
	private Context context;

	public FacebookUserId(Context context, RelativeLayout relativeLayout)
	{
		this.context = context;
		loginFile = new LoginFile(context);
		this.relativeLayout = relativeLayout;
	}

	public void fetchUserInfo()
	{
		FacebookUtility.getUser(LoginModule.context,
			new OnGetUserListener()
			{
				@Override
				public void callback(GraphUser user)
				{
					// A null user ends the flow here, with no callback and no error handling.
					if (null != user)
					{
						FacebookInfo.userId = user.getId();
						FacebookInfo.userName = user.getName();

						Thread fetchUserIdThread = new Thread()
							{
								public void run()
								{
									// Any exception in this block is swallowed, so a failure
									// before a handler runs leaves redirectListener uncalled.
									try
									{
										CommonUtil.udid_type = 2;
										// The prefix comes from FacebookAuthContants. For example,
										// head "fb" and id "12345" give "fb12345"; with the
										// default empty head the udid is the bare id.
										String udid = FacebookAuthContants.CURRENT_UID_HEAD + FacebookInfo.userId;
										Log.e(LOG_TAG, "fetchUserInfo(), udid=" + udid);

										String paramString = AccountParams.getLoginParams(udid);
										CommonHttpGet commonHttpGet = new CommonHttpGet();

										Log.e(LOG_TAG, "fetchUserInfo(), params of send to php=" + paramString);
										// Blocking network call, which is why it runs on this
										// worker thread. The checks below treat "exp" and
										// "timeout" as special replies and hand every other reply
										// to httpSuccess as JSON.
										final String response = commonHttpGet.sendGet(AccountParams.loginUrl, paramString);
										Log.e(LOG_TAG, "fetchUserInfo(), resp from php=" + response);

										if ("exp".equals(response))
										{
											httpNoNet();
										}
										else if ("timeout".equals(response))
										{
											httpTimeout();
										}
										else
										{
											httpSuccess(response);
										}
									}
									catch (Exception e) { }
								}
							};

						fetchUserIdThread.start();
					}
				}
			}
		);
	}

	public void httpSuccess(final String responseMain)
	{
	    ((Activity) context).runOnUiThread(new Runnable()
	    {
			@Override
			public void run()
			{
				CommonErroDo commonErroDo = new CommonErroDo(context, relativeLayout);

				// Close progress dialog.

				if ("login".equals(SilentLogin.loginFlag))
				{
					// Only a visible login dismisses the dialog. The static progressDialog must
					// already exist, or this line throws.
					if (CommonProgressDialog.progressDialog.isShowing())
					{
						CommonProgressDialog.progressDialog.dismiss();
					}
				}

				// Process JSON data.

				String userid = CommonJson.doJson(responseMain, "user_id");

				// An empty user_id is handled like no network: the same code 2 and "netExp" that
				// httpNoNet uses.
				if (!"".equals(userid))
				{
					String session = CommonJson.doJson(responseMain, "session");

					// Saves the platform name, display name, game user id, an empty string, the
					// Facebook id and 0L. The logout state is then updated before the listener is
					// told.
					loginFile.addLoginRecord(FacebookAuthContants.CURRENT_PLATFORM_NAME, FacebookInfo.userName, userid, "", FacebookInfo.userId, 0L);
					loginFile.updataIsLogout();

					if ("login".equals(SilentLogin.loginFlag))
					{
						CommonUtil.myToast(context, TwContants.LOGIN_SUCCESS, Toast.LENGTH_SHORT);
						LoginModule.redirectListener.onComplete(userid, session);
					}
					else
					{
						// Silent path: no toast is shown, and the flag is set to "silentLogin"
						// before the same userid and session are reported.
						SilentLogin.loginFlag = "silentLogin";
						LoginModule.redirectListener.onComplete(userid, session);
					}
				}
				else
				{
					if ("login".equals(SilentLogin.loginFlag))
					{
						CommonUtil.myToast(context, "网络异常，请检查您的网络", Toast.LENGTH_LONG);
						CommonErroDo.errocode = 2;
						commonErroDo.doErro("netExp");
					}
					else
					{
						SilentLogin.loginFlag = "silentLogin";
						CommonErroDo.errocode = 2;
						commonErroDo.doErro("netExp");
					}
				}
			}
	    });
	 }

	public void httpNoNet()
	{
		((Activity) context).runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				CommonErroDo commonErroDo = new CommonErroDo(context, relativeLayout);

				if ("login".equals(SilentLogin.loginFlag))
				{
					if (CommonProgressDialog.progressDialog.isShowing())
					{
						CommonProgressDialog.progressDialog.dismiss();
					}

					CommonUtil.myToast(context, "网络异常，请检查您的网络", Toast.LENGTH_LONG);

					// Code 2 with "netExp" marks no network; httpTimeout uses 3 with
					// "connectTimeout".
					CommonErroDo.errocode = 2;
					commonErroDo.doErro("netExp");
				}
				else
				{
					SilentLogin.loginFlag = "silentLogin";
					CommonErroDo.errocode = 2;
					commonErroDo.doErro("netExp");
				}
			}
		});
	}

	public void httpTimeout()
	{
		((Activity) context).runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				CommonErroDo commonErroDo = new CommonErroDo(context, relativeLayout);

				if ("login".equals(SilentLogin.loginFlag))
				{
					if (CommonProgressDialog.progressDialog.isShowing())
					{
						CommonProgressDialog.progressDialog.dismiss();
					}

					CommonUtil.myToast(context, "连接服务器超时，请稍后重试", Toast.LENGTH_LONG);
					CommonErroDo.errocode = 3;
					commonErroDo.doErro("connectTimeout");
				}
				else
				{
					SilentLogin.loginFlag = "silentLogin";
					CommonErroDo.errocode = 3;
					commonErroDo.doErro("connectTimeout");
				}
			}
		});
	}
}
