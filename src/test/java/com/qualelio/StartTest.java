/*
 * Checks what LoginModule.doLogin shows at start: the first login page when nothing is saved,
 * otherwise the history page with one row per saved record. It also checks how CommonLayout sizes
 * a view from design values scaled to the screen width.
 */
package com.qualelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RelativeLayout;

import com.qualelio.common.CommonLayout;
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
		// scrollL is the history list, so its absence shows that the history page was not built.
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

	@Test
	public void pagesAreSizedFromA720PixelWideDesign() {
		int width = host.getResources().getDisplayMetrics().widthPixels;
		View view = new View(host);
		// With a screen width w, 360 becomes w/2 and 72 becomes w/10, a scale of w/720, while -2
		// stays WRAP_CONTENT. The rule arguments set CENTER_HORIZONTAL to TRUE and BELOW to anchor
		// 7, and ALIGN_PARENT_TOP stays unset.
		new CommonLayout(host).commonLayout(view, 360f, -2f, 72f, -5f, 0f, 0f, RelativeLayout.CENTER_HORIZONTAL, -2, RelativeLayout.BELOW, 7);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
		assertEquals(width / 2, params.width);
		assertEquals(RelativeLayout.LayoutParams.WRAP_CONTENT, params.height);
		assertEquals(width / 10, params.leftMargin);
		assertEquals(0, params.topMargin);
		int[] rules = params.getRules();
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);
		assertEquals(7, rules[RelativeLayout.BELOW]);
		assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_TOP]);
	}
}
