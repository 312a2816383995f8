/*
 * Builds the login-history screen inside a host RelativeLayout and wires its clicks to the login
 * flows. showLoginHistory first inflates the "loginhistory" layout and adds one row for each
 * non-empty stored history slot. It then calls setLoginHistory to size the inflated views and
 * addListener_loginHistory to attach their listeners. Both helpers look views up by resource name,
 * so they only work after that inflate. Row and icon clicks end in
 * LoginModule.redirectListener.onComplete, in another page (LocalLoginPage, MyAccountPage), or in
 * a user-id fetch that is given the same host layout.
 */
package com.qualelio.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.qualelio.common.CommonLayout;
import com.qualelio.common.CommonProgressDialog;
import com.qualelio.common.CommonUtil;
import com.qualelio.data.ClassStore;
import com.qualelio.data.LoginFile;
import com.qualelio.data.SdCart;
import com.qualelio.data.TwContants;
import com.qualelio.outInterface.LoginModule;
import com.qualelio.outInterface.LoginParams;
import com.qualelio.url.FacebookAuthContants;
import com.qualelio.url.FacebookUserId;
import com.qualelio.url.LocalUserId;
import com.weibo.android.Oauth2AccessToken;

public class LoginHistoryPage {
	/**
	 * Tag for the Log.w call that reports the one-time platform-name migration.
	 */
	String LOG_TAG = "LoginHistoryPage";

	private Context context;
	private RelativeLayout relativeLayout;
	/**
	 * Set during the history loop from local rows and read later by the local icon's listener. An
	 * empty value there means no local row was found.
	 */
	private String localUserid = "";
	/**
	 * Set to TwContants.LOGIN_SUCCESS's sibling constant TwContants.LOCAL_LOGIN when a local row
	 * is seen. It is the nick recorded on a local login.
	 */
	private String localNick = "";
	private String currentPlat = "";
	/**
	 * Store that this page writes login records to and reads tokens from. The one-time migration
	 * below goes through the static LoginModule.loginFile instead.
	 */
	private LoginFile loginFile;
	private CommonLayout layout;

	/**
	 * Keeps the host layout so that every later findViewById and removeAllViews call works on the
	 * same container.
	 */
	public LoginHistoryPage(Context context, RelativeLayout relativeLayout, LoginFile loginFile) {
		this.context = context;
		this.relativeLayout = relativeLayout;
		this.loginFile = loginFile;
		layout = new CommonLayout(context);
	}

	/**
	 * 显示登录历史
	 */
	public void showLoginHistory() {

		// One-time migration guarded by a stored flag. If the bound platform is still "facebook"
		// it is rewritten to "facebook_2". The flag is then set so later calls skip this block,
		// whatever the bound value was.
		if (!LoginModule.loginFile.getFixedFacebookPlatName()) {
			String tempPlat = LoginModule.loginFile.getBindedPlat();
			if ("facebook".equals(tempPlat)) {
				LoginModule.loginFile.addBindedPlat("facebook_2");
			}

			LoginModule.loginFile.addFixedFacebookPlatName(true);
			Log.w(LOG_TAG, "FixedFacebookPlatName done.");
		}

		// Clears whatever page the host was showing before, so the ids looked up below can only
		// resolve to views of this inflated layout.
		relativeLayout.removeAllViews();
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Resources.getIdentifier returns 0 when a name is absent from LoginParams.packageName, so
		// each lookup depends on that package shipping the named layout, id or drawable.
		View view = inflater.inflate(context.getResources().getIdentifier("loginhistory", "layout", LoginParams.packageName), null);
		LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		relativeLayout.addView(view, layoutParams);
		LinearLayout login_history_ll = (LinearLayout) relativeLayout.findViewById(context.getResources().getIdentifier("scrollL", "id", LoginParams.packageName));

		// The history is read directly from the "loginFile" preferences, using keys
		// "seq_N_userid", "seq_N_name" and "seq_N_plat" for slot N.
		SharedPreferences preferences = context.getSharedPreferences("loginFile", Context.MODE_PRIVATE);
		RelativeLayout grey_bg_history_rl = null;
		// Visits slots 10 down to 1, so rows are appended to the scroll list in that order. When
		// several local slots exist, the local fields end up holding the one with the lowest
		// number.
		for (int i = 10; i > 0; --i) {
			final String userid = preferences.getString("seq_" + i + "_userid", "");
			final String name = preferences.getString("seq_" + i + "_name", "");
			// A final copy of the slot number, so the click listeners below can read that slot's
			// token data later.
			final int seq = i;

			// A slot holding this fixed user id is deleted, and the stored device id and nicks are
			// cleared in both loginFile and SdCart. LoginModule.doLogin is then called, and the
			// page returns before building any rows or listeners.
			if ("815759846".equals(userid)) { // 删除这个userid的登录记录
				loginFile.delteLoginHistory(seq);
				//强制退出此账号的登陆
				loginFile.addUdid(""); // 设备id
				loginFile.addLocalNick(""); // 本机用户的登陆名nick
				loginFile.addBindedNick("");
				SdCart.addLocalNick("");
				SdCart.addUdid("");
				SdCart.addNick("");

				LoginModule.doLogin();
				return;
			}

			// An empty user id marks an unused slot, and no row is made for it.
			if ("".equals(userid)) {
				continue;
			}

			grey_bg_history_rl = new RelativeLayout(context);
			layout.linearLayout(grey_bg_history_rl, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0, 20);
			grey_bg_history_rl.setBackgroundResource(context.getResources().getIdentifier("grey", "drawable", LoginParams.packageName));
			login_history_ll.addView(grey_bg_history_rl);

			ImageView iv = new ImageView(context);
			// The icon gets id 121 so that the text view's layout call below can pass 121 as its
			// anchor value.
			iv.setId(121);
			iv.setScaleType(ScaleType.FIT_CENTER);
			layout.paddingLayout(iv, 0, 8, 0, 8);
			layout.commonImageLayout(iv, 80, 80, 8, 0, 0, 0, RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.CENTER_VERTICAL, -3, -4);
			// The platform string decides both the row icon and the click behaviour. A value other
			// than "local", "facebook" or "facebook_2" produces a row with no icon and no
			// listener.
			final String plat = preferences.getString("seq_" + i + "_plat", "");
			TextView login_name = new TextView(context);
			layout.commonLayout(login_name, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 50, 0, LayoutParams.FILL_PARENT, 0, 0, RelativeLayout.CENTER_VERTICAL,
					1, 121);
			login_name.setText(name);
			login_name.setTextColor(Color.parseColor("#8E9656"));
			layout.setFontSize(login_name, 40);
			grey_bg_history_rl.addView(login_name);

			// For a local row the icon reflects the bound platform. Empty gives local_b,
			// "facebook" gives sina_b and "facebook_2" gives tencent_b. For example, once the
			// migration above has turned "facebook" into "facebook_2", a local row shows
			// tencent_b. Any other bound value leaves the icon empty.
			if ("local".equals(plat)) {
				String bindedPlat = preferences.getString("bindedPlat", "");
				if ("".equals(bindedPlat)) {
					iv.setImageResource(context.getResources().getIdentifier("local_b", "drawable", LoginParams.packageName));

				} else if ("facebook".equals(bindedPlat)) {
					iv.setImageResource(context.getResources().getIdentifier("sina_b", "drawable", LoginParams.packageName));
					login_name.setText(name);

				} else if ("facebook_2".equals(bindedPlat)) {
					iv.setImageResource(context.getResources().getIdentifier("tencent_b", "drawable", LoginParams.packageName));
					login_name.setText(name);

				}

			} else if ("facebook".equals(plat)) {
				iv.setImageResource(context.getResources().getIdentifier("sina_b", "drawable", LoginParams.packageName));
				login_name.setText(name);

			} else if ("facebook_2".equals(plat)) {
				iv.setImageResource(context.getResources().getIdentifier("tencent_b", "drawable", LoginParams.packageName));
				login_name.setText(name);

			}

			grey_bg_history_rl.addView(iv);

			currentPlat = plat;

			if ("local".equals(plat)) {
				localNick = TwContants.LOCAL_LOGIN;
				localUserid = userid;

				// Tapping a local row records a local login with the shared localNick and this
				// row's userid, marks local login as done, and reports success with an empty
				// second argument.
				grey_bg_history_rl.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						CommonUtil.myToast(context, TwContants.LOGIN_SUCCESS, Toast.LENGTH_SHORT);
						loginFile.addLoginRecord("local", localNick, userid, "", "", 0L);
						loginFile.updataIsLocalLogined();
						LoginModule.redirectListener.onComplete(userid, "");

					}
				});
			} else if ("facebook".equals(plat)) {
				// Tapping a Facebook row rebuilds a token from the access token, expiry and uid
				// stored for this slot. The token is placed in the static ClassStore.accessToken,
				// so other code reading it sees this account. The record is then saved with that
				// token's values.
				grey_bg_history_rl.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						String access_token = loginFile.getAccess_token(seq);
						Long expiresTime = loginFile.getExpiresTime(seq);
						String uid = loginFile.getOtherUid(seq);

						ClassStore.accessToken = new Oauth2AccessToken(access_token, "0", uid);
						ClassStore.accessToken.setExpiresTime(expiresTime);
						ClassStore.accessToken.setPlat("facebook");

						loginFile.addLoginRecord("facebook", name, userid, ClassStore.accessToken.getToken(), ClassStore.accessToken.getUid(), ClassStore.accessToken
								.getExpiresTime());

						CommonUtil.myToast(context, TwContants.LOGIN_SUCCESS, Toast.LENGTH_SHORT);
						LoginModule.redirectListener.onComplete(userid, "");

					}
				});
			} else if ("facebook_2".equals(plat)) {
				// Same as the "facebook" branch, but the token and the new login record are tagged
				// "facebook_2".
				grey_bg_history_rl.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						String access_token = loginFile.getAccess_token(seq);
						Long expiresTime = loginFile.getExpiresTime(seq);
						String uid = loginFile.getOtherUid(seq);

						ClassStore.accessToken = new Oauth2AccessToken(access_token, "0", uid);
						ClassStore.accessToken.setExpiresTime(expiresTime);
						ClassStore.accessToken.setPlat("facebook_2");

						loginFile.addLoginRecord("facebook_2", name, userid, ClassStore.accessToken.getToken(), ClassStore.accessToken.getUid(), ClassStore.accessToken
								.getExpiresTime());

						CommonUtil.myToast(context, TwContants.LOGIN_SUCCESS, Toast.LENGTH_SHORT);
						LoginModule.redirectListener.onComplete(userid, "");

					}
				});
			}

		}

		// Runs after the rows exist because it sizes the scroll container they were added to.
		// Listeners come last, once localUserid reflects every row.
		setLoginHistory(grey_bg_history_rl);
		setQualelioLayout();// 讨米布局
		addListener_loginHistory(); // 事件监听
	}

	/**
	 * 设置登录历史
	 * 
	 * @param historyLogin
	 */
	public void setLoginHistory(View historyLogin) {

		/* 背景 */
		ImageView imageViewBg = (ImageView) relativeLayout.findViewById(context.getResources().getIdentifier("bg_h", "id", LoginParams.packageName));
		imageViewBg.setScaleType(ScaleType.CENTER_CROP);
		layout.commonLayout(imageViewBg, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 0, 0, 0, 0, RelativeLayout.CENTER_IN_PARENT, LayoutParams.WRAP_CONTENT, -3, -4);

		/* 第一部分 */
		RelativeLayout relativeLayoutFirstPart = (RelativeLayout) relativeLayout.findViewById(context.getResources().getIdentifier("firstPart", "id",
				LoginParams.packageName));
		layout.commonLayout(relativeLayoutFirstPart, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0, 0, 0, 0, RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_TOP,
				0, 0);

		ImageView imageViewLogo = (ImageView) relativeLayout
				.findViewById(context.getResources().getIdentifier("taomeemobile_h", "id", LoginParams.packageName));
		imageViewLogo.setScaleType(ScaleType.FIT_CENTER);
		layout.commonImageLayout(imageViewLogo, 218, 73, 18, 28, 0, 0, RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_TOP, -3, -4);

		ImageView imageViewManageAccount = (ImageView) relativeLayout.findViewById(context.getResources().getIdentifier("management_account", "id", LoginParams.packageName));
		imageViewManageAccount.setScaleType(ScaleType.FIT_END);
		layout.paddingLayout(imageViewManageAccount, 0, 0, 0, 0);
		layout.commonImageLayout(imageViewManageAccount, 207, 66, 0, 114, 0, 0, RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_PARENT_TOP, -3, -4);

		/* 第二部分 */
		RelativeLayout rLayoutMiddlePart = (RelativeLayout) relativeLayout.findViewById(context.getResources().getIdentifier("middlePart", "id", LoginParams.packageName));
		layout.commonLayout(rLayoutMiddlePart, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 239, 0, 0, RelativeLayout.CENTER_HORIZONTAL,
				LayoutParams.WRAP_CONTENT, -3, -4);

		ImageView imageViewTitle = (ImageView) relativeLayout.findViewById(context.getResources().getIdentifier("login_game_h", "id", LoginParams.packageName));
		imageViewTitle.setScaleType(ScaleType.FIT_CENTER);
		layout.commonImageLayout(imageViewTitle, 260, 64, 0, 0, 0, 0, RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.ALIGN_PARENT_TOP, -3, -4);

		/* 第三部分 */
		RelativeLayout scrollBg = (RelativeLayout) relativeLayout.findViewById(context.getResources().getIdentifier("whitebox_c", "id", LoginParams.packageName));
		// The white box holds the scroll view, which is centred inside it with a smaller width and
		// height (513×291 against 573×381).
		layout.commonLayout(scrollBg, 573, 381, 0, 32, 0, 0, RelativeLayout.CENTER_HORIZONTAL, LayoutParams.WRAP_CONTENT, -3, -4);

		ScrollView scrollView = (ScrollView) relativeLayout.findViewById(context.getResources().getIdentifier("scrollPart", "id", LoginParams.packageName));
		layout.commonLayout(scrollView, 513, 291, 0, 0, 0, 0, RelativeLayout.CENTER_IN_PARENT, LayoutParams.WRAP_CONTENT, -3, -4);

		ImageView imageViewHis = (ImageView) relativeLayout.findViewById(context.getResources().getIdentifier("login_history_h", "id", LoginParams.packageName));
		imageViewHis.setScaleType(ScaleType.FIT_CENTER);
		layout.commonImageLayout(imageViewHis, 126, 30, 0, 0, 0, 0, RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_TOP, -3, -4);

		/* scrollView details */

		LinearLayout linearLayout = (LinearLayout) relativeLayout.findViewById(context.getResources().getIdentifier("scrollL", "id", LoginParams.packageName));
		// The row container is placed below the "login_history_h" title image, so history rows
		// start under that heading.
		layout.commonLayout(linearLayout, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0, 21, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0, 0,
				RelativeLayout.BELOW, context.getResources().getIdentifier("login_history_h", "id", LoginParams.packageName));

		/* 第四部分 */
		RelativeLayout relativeLayoutIcon = (RelativeLayout) relativeLayout.findViewById(context.getResources().getIdentifier("iconPart", "id", LoginParams.packageName));
		// The icon strip is placed below the white box, with the three login icons aligned left,
		// centre and right inside it.
		layout.commonLayout(relativeLayoutIcon, 480, LayoutParams.WRAP_CONTENT, 0, 28, 0, 0, RelativeLayout.CENTER_HORIZONTAL, LayoutParams.WRAP_CONTENT,
				RelativeLayout.BELOW, context.getResources().getIdentifier("whitebox_c", "id", LoginParams.packageName));

		ImageView imageViewLeft = (ImageView) relativeLayout.findViewById(context.getResources().getIdentifier("sina_h", "id", LoginParams.packageName));
		imageViewLeft.setScaleType(ScaleType.FIT_CENTER);
		layout.commonImageLayout(imageViewLeft, 127, 167, 0, 0, 0, 0, RelativeLayout.ALIGN_PARENT_LEFT, LayoutParams.WRAP_CONTENT, -3, -4);

		ImageView imageViewCenter = (ImageView) relativeLayout.findViewById(context.getResources().getIdentifier("tencent_h", "id", LoginParams.packageName));
		imageViewCenter.setScaleType(ScaleType.FIT_CENTER);
		layout.commonImageLayout(imageViewCenter, 127, 167, 0, 0, 0, 0, RelativeLayout.CENTER_IN_PARENT, LayoutParams.WRAP_CONTENT, -3, -4);

		ImageView imageViewRight = (ImageView) relativeLayout.findViewById(context.getResources().getIdentifier("local_h", "id", LoginParams.packageName));
		imageViewRight.setScaleType(ScaleType.FIT_CENTER);
		layout.commonImageLayout(imageViewRight, 127, 167, 0, 0, 0, 0, RelativeLayout.ALIGN_PARENT_RIGHT, LayoutParams.WRAP_CONTENT, -3, -4);

	}

	/**
	 * 讨米布局
	 */
	private void setQualelioLayout() {

	}

	/**
	 * 登录历史事件监听
	 */
	public void addListener_loginHistory() {

		/* 本地用户登入 */
		ImageView icon_phone = (ImageView) relativeLayout.findViewById(context.getResources().getIdentifier("local_h", "id", LoginParams.packageName));
		icon_phone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no local row, a user who has logged in locally before gets a progress
				// dialog and a user-id fetch. Otherwise LocalLoginPage is shown with a fresh
				// LoginFile. With a local row, the stored local account is logged in at once, as a
				// local row tap would do.
				if ("".equals(localUserid)) { // no local record in the history
					if (loginFile.getIsLocalLogined()) { // logged in locally before
						CommonProgressDialog.progressDialog.show();
						LocalUserId fetchUserid = new LocalUserId(context, relativeLayout);
						fetchUserid.fetchUserid();

					} else { // never logged in locally

						LocalLoginPage localLoginPage = new LocalLoginPage(context, relativeLayout, new LoginFile(context));
						localLoginPage.showLocalLogin();

					}

				} else {
					CommonUtil.myToast(context, TwContants.LOGIN_SUCCESS, Toast.LENGTH_SHORT);
					loginFile.addLoginRecord("local", localNick, localUserid, "", "", 0L);
					loginFile.updataIsLocalLogined();
					LoginModule.redirectListener.onComplete(localUserid, "");

				}

			}
		});

		/* Facebook 登入 */
		ImageView icon_sina = (ImageView) relativeLayout.findViewById(context.getResources().getIdentifier("sina_h", "id", LoginParams.packageName));
		icon_sina.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sets the static uid prefix and platform name before the fetch, so FacebookUserId
				// works with the first of the two Facebook variants. The facebook_2 icon below
				// sets the "_2" values instead. Because these are shared statics, the last icon
				// tapped decides the variant.
				FacebookAuthContants.CURRENT_UID_HEAD = FacebookAuthContants.UID_HEAD;
				FacebookAuthContants.CURRENT_PLATFORM_NAME = FacebookAuthContants.PLATFORM_NAME;
				FacebookUserId facebookUserid = new FacebookUserId(context, relativeLayout);
				facebookUserid.fetchUserInfo();
			}
		});

		/* Facebook (facebook_2) 登入 */
		ImageView icon_tencent = (ImageView) relativeLayout.findViewById(context.getResources().getIdentifier("tencent_h", "id", LoginParams.packageName));
		icon_tencent.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				FacebookAuthContants.CURRENT_UID_HEAD = FacebookAuthContants.UID_HEAD_2;
				FacebookAuthContants.CURRENT_PLATFORM_NAME = FacebookAuthContants.PLATFORM_NAME_2;

				FacebookUserId facebookUserid = new FacebookUserId(context, relativeLayout);
				facebookUserid.fetchUserInfo();
			}
		});

		/* 管理帐号 */
		ImageView mngAcc = (ImageView) relativeLayout.findViewById(context.getResources().getIdentifier("management_account", "id", LoginParams.packageName));
		// Replaces this page with MyAccountPage in the same host layout, passing the same
		// LoginFile along.
		mngAcc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				MyAccountPage myaccount = new MyAccountPage(context, relativeLayout, loginFile);
				myaccount.showMyaccount();

			}
		});
	}

}
