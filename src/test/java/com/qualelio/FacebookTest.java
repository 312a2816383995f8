/*
 * Exercises Facebook login, binding and the FacebookUtility calls through the LoginModule pages,
 * with Session.signIn and signOut deciding which Facebook user the login activity reports. Each
 * flow taps a control on a page in the host layout, then startRequestedActivity launches the
 * activity the host asked for. After that, waitFor idles the looper until the RedirectListener
 * from LoginTestBase sets userid or a new toast appears. Bind outcomes are read back from toast
 * texts and from getters on the LoginFile that LoginModule.loginFile holds.
 */
package com.qualelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.Session;
import com.qualelio.data.ClassStore;
import com.qualelio.data.LoginFile;
import com.qualelio.facebook.sdk.utility.FacebookUtility;
import com.qualelio.outInterface.LoginModule;
import com.qualelio.view.BindPopPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest extends LoginTestBase {
	private String got;
	private int shareResult = -1;

	/** Taps a Facebook button of the page shown and waits for the login to end. */
	private String facebookLogin(String button) throws Exception {
		// Cleared first, so waitFor only ends on the userid produced by this tap and not on one
		// left by an earlier login.
		userid = null;
		click(button);
		startRequestedActivity();
		waitFor(() -> userid != null);
		return userid;
	}

	@Test
	public void facebookLoginFromThePagesRecordsThePlatform() throws Exception {
		LoginFile loginFile = LoginModule.loginFile;
		Session.signIn("1001", "Alice");
		LoginModule.doLogin();
		idle();
		// sina_h and tencent_h log in the same signed-in Facebook user but record the platforms
		// facebook and facebook_2, and the server gives them different userids. Repeating a sina_h
		// login returns the first userid again.
		String fb = facebookLogin("sina_h");
		assertEquals("facebook", loginFile.getNowUserPlat());
		assertEquals("Alice", loginFile.getNowUserNick());
		assertEquals("1001", loginFile.getNowUserUid());

		LoginModule.doLogin();
		idle();
		String fb2 = facebookLogin("tencent_h");
		assertEquals("facebook_2", loginFile.getNowUserPlat());
		assertNotEquals("udids fb1001 and facebook1001 are two users", fb, fb2);
		assertEquals(fb, facebookLogin("sina_h"));

		// Nobody signed in: nothing is recorded.
		Session.signOut();
		// waitFor cannot be used here because userid stays null, so a single idle runs the posted
		// work. Only two distinct users were recorded, in slots 1 and 2, so an empty slot 3 shows
		// that no third record was added.
		userid = null;
		click("sina_h");
		startRequestedActivity();
		idle();
		assertNull(userid);
		assertEquals("", loginFile.getOtherUserid(3));
	}

	/** Opens the bind dialog, taps its control as the signed-in Facebook user, and waits for the reply. */
	private String bind() throws Exception {
		// Counting toasts before the tap lets waitFor end on the reply to this bind rather than on
		// a toast that was already shown.
		int toasts = ShadowToast.shownToastCount();
		BindPopPage page = new BindPopPage(host, host.getResources().getIdentifier("dim", "style", host.getPackageName()));
		page.show();
		idle();
		page.findViewById(id("sina")).performClick();
		startRequestedActivity();
		waitFor(() -> ShadowToast.shownToastCount() > toasts);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void bindingTheDeviceAccountToFacebook() throws Exception {
		LoginFile loginFile = LoginModule.loginFile;
		loginFile.addUdid("device-1");
		loginFile.updataIsLocalLogined();
		LoginModule.doLogin();
		idle();
		click("local_h");
		waitFor(() -> userid != null);
		String deviceUser = userid;

		LoginModule.doLogin();
		idle();
		click("management_account");
		Session.signIn("1001", "Alice");
		// The fourth child of the first account row is its bind control. It is fetched again
		// below, because the asserted text is read from the row shown after the bind.
		TextView bindControl = (TextView) ((ViewGroup) rows().getChildAt(0)).getChildAt(3);
		bindControl.performClick();
		idle();
		BindPopPage page = (BindPopPage) ShadowDialog.getLatestDialog();
		page.findViewById(id("sina")).performClick();
		startRequestedActivity();
		// The wait ends once the bound nick is saved, and the toast and the bound platform are
		// checked after that.
		waitFor(() -> "Alice".equals(loginFile.getBindedNick()));
		assertEquals("綁定成功", ShadowToast.getTextOfLatestToast());
		assertEquals("facebook_2", loginFile.getBindedPlat());
		bindControl = (TextView) ((ViewGroup) rows().getChildAt(0)).getChildAt(3);
		assertEquals("已綁定：Alice", bindControl.getText().toString());

		// A Facebook login with the bound account is the device's user.
		LoginModule.doLogin();
		idle();
		// After binding, a facebook_2 login of the bound user returns the device user's userid
		// rather than a new one.
		assertEquals(deviceUser, facebookLogin("tencent_h"));
	}

	@Test
	public void bindAnswersOkAlreadyBoundAccountAndAlreadyBoundDevice() throws Exception {
		LoginFile loginFile = LoginModule.loginFile;
		loginFile.addUdid("device-1");
		Session.signIn("1001", "Alice");
		assertEquals("綁定成功", bind());
		assertEquals("Alice", loginFile.getBindedNick());

		Session.signIn("1002", "Bob");
		// This bind keeps device-1 but signs in another Facebook user, so the device is already
		// bound. The next bind switches to a new udid with the first user, whose account is
		// already bound to device-1.
		assertEquals("該設備已綁定了facebook帳號，請勿重複綁定", bind());

		loginFile.addUdid("device-2");
		Session.signIn("1001", "Alice");
		assertEquals("該facebook帳號已綁定其他設備，請選擇其他facebook帳號來綁定", bind());
		assertEquals("Alice", loginFile.getBindedNick());

		// A bind that fails before its request (no token stored) still ends with a message.
		ClassStore.accessToken = null;
		int toasts = ShadowToast.shownToastCount();
		// Calls onComplete directly with a nick reply and theme 0, skipping the dialog and the
		// tap. The toast count check catches the message it must still show.
		new BindPopPage(host, 0).onComplete("{screen_name:\"Carol\"}");
		waitFor(() -> ShadowToast.shownToastCount() > toasts);
		assertEquals("網路異常，請檢查您的網路狀態", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void facebookUtilityCallsReachTheirListenersAndResults() {
		Session.signIn("1001", "Alice");
		FacebookUtility.getUserID(host, s -> got = s);
		startRequestedActivity();
		assertEquals("1001", got);
		FacebookUtility.getUserName(host, s -> got = s);
		startRequestedActivity();
		assertEquals("Alice", got);

		// login reports RESULT_OK while a user is signed in and RESULT_CANCELED after logout, read
		// from the activity that startRequestedActivity built.
		FacebookUtility.login(host);
		assertEquals(Activity.RESULT_OK, shadowOf(startRequestedActivity()).getResultCode());

		FacebookUtility.share(host, r -> shareResult = r, "name", "caption", "description", "http://game", "http://icon");
		startRequestedActivity();
		assertEquals(FacebookUtility.SHARE_RESULT_SUCCESS, shareResult);
		// The newest feed entry carries the link argument, which shows that share posted what it
		// was given.
		assertEquals("http://game", Session.getFeed().get(Session.getFeed().size() - 1).getString("link"));

		FacebookUtility.logout(host);
		startRequestedActivity();
		assertNull(Session.getActiveUser());
		FacebookUtility.login(host);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(startRequestedActivity()).getResultCode());
		// With nobody signed in, share reports the fail constant to its listener.
		FacebookUtility.share(host, r -> shareResult = r, "name", "caption", "description", "http://game", "http://icon");
		startRequestedActivity();
		assertEquals(FacebookUtility.SHARE_RESULT_FAIL, shareResult);
	}
}
