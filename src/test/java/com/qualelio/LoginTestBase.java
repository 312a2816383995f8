/*
 * Shared setup for the login tests. Each test gets a fresh server on a free port, a host Activity
 * whose content is a RelativeLayout holding LoginModule, and static configuration pointed at that
 * server. The RedirectListener given to LoginModule writes userid, session, erro and errors, which
 * the tests poll with waitFor. Network replies and page changes arrive on the main looper, so
 * idle, click and startRequestedActivity are what move the work along.
 */
package com.qualelio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.Session;
import com.qualelio.common.CommonHttpGet;
import com.qualelio.data.AccountParams;
import com.qualelio.data.BindParams;
import com.qualelio.data.ClassStore;
import com.qualelio.outInterface.LoginModule;
import com.qualelio.outInterface.LoginParams;
import com.qualelio.outInterface.RedirectListener;
import com.qualelio.outInterface.SilentLogin;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import server.StandInServer;

/**
 * A host game's Activity with LoginModule in its layout, as a game sets it up, and the stand-in
 * server started in-process.
 */
public abstract class LoginTestBase {
	protected Activity host;
	protected RelativeLayout layout;
	protected StandInServer server;
	protected String userid, session, erro;
	protected int errors;

	@Before
	public void setUpHost() throws Exception {
		// Port 0 lets the server pick a free port, and url() gives the base address used for every
		// endpoint set below.
		server = StandInServer.start(0);
		System.setProperty("weibo.api", server.url());
		host = Robolectric.buildActivity(Activity.class).setup().get();
		layout = new RelativeLayout(host);
		host.setContentView(layout);
		LoginParams.packageName = host.getPackageName();
		AccountParams.loginUrl = server.url() + "/login";
		BindParams.bindUrl = server.url() + "/bind";
		SilentLogin.loginFlag = "login";
		// These fields are static and outlive a test within the same JVM, so the token, the
		// timeout and the Facebook session are reset before each test.
		ClassStore.accessToken = null;
		CommonHttpGet.timeout = 15000;
		Session.signOut();
		new LoginModule(host, layout, new RedirectListener() {
			public void onComplete(String u, String s) {
				userid = u;
				session = s;
			}

			public void onErro(String e) {
				erro = e;
				errors++;
			}
		});
	}

	@After
	public void stopServer() {
		server.stop();
		// Clears the property set in setUpHost, so the next test starts without this server's
		// address.
		System.clearProperty("weibo.api");
	}

	protected void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until condition holds, for at most ten seconds. */
	protected void waitFor(BooleanSupplier condition) throws InterruptedException {
		// The condition is checked after each idle, so work posted from other threads runs before
		// every check. Once the deadline passes, the assertion fails the test.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	protected int id(String name) {
		// Ids are looked up by name in LoginParams.packageName, which setUpHost sets to the host's
		// package.
		return host.getResources().getIdentifier(name, "id", LoginParams.packageName);
	}

	/** The view of the page now shown in the host's layout, or null. */
	protected View view(String name) {
		return layout.findViewById(id(name));
	}

	protected void click(String name) {
		// Fails with the view's name when it is not clickable. A missing view instead throws
		// NullPointerException here.
		assertTrue(name + " is clickable", view(name).isClickable());
		view(name).performClick();
		idle();
	}

	protected LinearLayout rows() {
		return (LinearLayout) view("scrollL");
	}

	/** Plays Android's part: starts the activity that the host asked for with startActivityForResult. */
	protected Activity startRequestedActivity() {
		// The activity is built from the class named in the intent's component and is given that
		// intent. It is then set up, so its onCreate runs and can set a result.
		Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}
}
