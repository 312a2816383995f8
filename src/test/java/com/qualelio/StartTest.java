package com.qualelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.qualelio.outInterface.LoginModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends LoginTestBase {

	@Test
	public void doLoginShowsTheFirstLoginPageWhenNothingIsSaved() {
		LoginModule.doLogin();
		idle();
		assertNotNull(view("firstLoginLayout"));
		for (String button : new String[] { "local_h", "sina_h", "tencent_h" }) {
			assertTrue(button, view(button).isClickable());
		}
		assertNull(view("scrollL"));
	}

	@Test
	public void doLoginShowsOneHistoryRowPerSavedLogin() {
		LoginModule.loginFile.addLoginRecord("local", "本機登入", "100001", "", "", 0L);
		LoginModule.loginFile.addLoginRecord("facebook", "Alice", "100002", "", "7", 0L);
		LoginModule.doLogin();
		idle();
		assertNull(view("firstLoginLayout"));
		assertEquals(2, rows().getChildCount());
		assertTrue(view("management_account").isClickable());
	}
}
