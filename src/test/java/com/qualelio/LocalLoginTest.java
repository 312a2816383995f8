/*
 * Tests device login through the local pages. A first login creates and saves a udid, and later
 * logins reuse it from the preferences or, once the preferences are cleared, from the SD card. The
 * test also covers the errors reported when the login request finds no server, gets no answer or
 * gets an incomplete reply. Errors are read from the RedirectListener fields of LoginTestBase and
 * from CommonErroDo.errocode, which assertLoginFails resets before each attempt.
 */
package com.qualelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.qualelio.common.CommonErroDo;
import com.qualelio.common.CommonHttpGet;
import com.qualelio.common.CommonProgressDialog;
import com.qualelio.data.AccountParams;
import com.qualelio.data.LoginFile;
import com.qualelio.data.SdCart;
import com.qualelio.outInterface.LoginModule;
import com.qualelio.view.FirstLoginGamePage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class LocalLoginTest extends LoginTestBase {

	@Test
	public void deviceLoginFromThePagesAndAgainWithTheSameUdid() throws Exception {
		LoginModule.doLogin();
		idle();
		click("local_h");
		assertNotNull(view("localLoginLayout"));
		click("back_h");
		assertNotNull(view("firstLoginLayout"));
		click("local_h");

		view("native_login").performClick();
		// The progress dialog stays up while the request runs and is gone once the listener has
		// the userid.
		assertTrue(CommonProgressDialog.progressDialog.isShowing());
		waitFor(() -> userid != null);
		String first = userid;
		assertFalse(session.isEmpty());
		assertEquals("登入成功", ShadowToast.getTextOfLatestToast());
		assertFalse(CommonProgressDialog.progressDialog.isShowing());
		LoginFile loginFile = new LoginFile(host);
		assertEquals("local", loginFile.getNowUserPlat());
		assertEquals("本機登入", loginFile.getNowUserNick());
		assertEquals(first, loginFile.getNowUserid());
		assertTrue(loginFile.getIsLocalLogined());
		assertFalse(loginFile.getUdid().isEmpty());
		// The udid is saved both in LoginFile and on the SD card, and that copy is what lets the
		// cleared-preferences case below recover it.
		assertEquals(loginFile.getUdid(), SdCart.getUdid());

		// The first page's local_h now logs in at once; the server knows the saved udid.
		userid = null;
		new FirstLoginGamePage(host, layout, loginFile).showFirstLoginGame();
		click("local_h");
		waitFor(() -> userid != null);
		assertEquals(first, userid);

		// The history page's local_h logs in as the saved local user.
		userid = null;
		LoginModule.doLogin();
		idle();
		click("local_h");
		// No waitFor is used here: the saved local user is reported by the time click has idled
		// the looper.
		assertEquals(first, userid);

		// After a reinstall the udid on the SD card is used again.
		userid = null;
		// Clearing the loginFile preferences brings back the first-login page, and native_login
		// must still fetch the same userid through the SD card udid.
		host.getSharedPreferences("loginFile", 0).edit().clear().commit();
		LoginModule.doLogin();
		idle();
		click("local_h");
		click("native_login");
		waitFor(() -> userid != null);
		assertEquals(first, userid);
	}

	@Test
	public void loginErrorsAreReportedAndThePageStaysUsable() throws Exception {
		LoginModule.doLogin();
		idle();
		click("local_h");

		// Binding port 0 and then closing the socket gives a port with nothing listening, so the
		// connection is refused.
		int closedPort;
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		AccountParams.loginUrl = "http://127.0.0.1:" + closedPort + "/login";
		assertLoginFails(2, "netExp");
		assertEquals("網路異常，請檢查您的網路", ShadowToast.getTextOfLatestToast());

		// This socket stays open but never answers, so with a 300 ms timeout the login ends with
		// the connectTimeout error and code 3.
		try (ServerSocket silent = new ServerSocket(0)) {
			CommonHttpGet.timeout = 300;
			AccountParams.loginUrl = "http://127.0.0.1:" + silent.getLocalPort() + "/login";
			assertLoginFails(3, "connectTimeout");
		}

		// /bind answers a status_code but no user_id.
		CommonHttpGet.timeout = 15000;
		AccountParams.loginUrl = server.url() + "/bind";
		assertLoginFails(2, "netExp");
		assertNull(userid);
		// Still a first login, because no record was saved.
		assertTrue(new LoginFile(host).getIsFirstLogin());
	}

	/**
	 * before is taken ahead of the tap so waitFor ends on this attempt's error. Afterwards the
	 * page must still show native_login so it can be tapped again.
	 */
	private void assertLoginFails(int errocode, String expected) throws Exception {
		int before = errors;
		CommonErroDo.errocode = 0;
		click("native_login");
		waitFor(() -> errors > before);
		assertEquals(expected, erro);
		assertEquals(errocode, CommonErroDo.errocode);
		assertFalse(CommonProgressDialog.progressDialog.isShowing());
		assertNotNull(view("native_login"));
	}
}
