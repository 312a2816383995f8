/*
 * Checks the login history kept by LoginFile and how LoginModule shows it: rows newest first with
 * a platform icon, tapping a row to log in, and the account page with its delete confirmation and
 * bind control. It also covers logout and the limit of ten slots. saveThree writes three records
 * and reopens the login page, and the helpers then read rows from the scrollL layout. In that
 * layout, a row's name is its first TextView, its icon is the ImageView with id 121 and its delete
 * control has id 122. getOtherUserid numbers slots from 1 for the oldest and gives an empty string
 * for an unused slot.
 */
package com.qualelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualelio.data.LoginFile;
import com.qualelio.outInterface.LoginModule;
import com.qualelio.view.BindPopPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest extends LoginTestBase {

	/**
	 * Records are added oldest first, so the facebook_2 record is the newest one and appears as
	 * row 0.
	 */
	private LoginFile saveThree() {
		LoginFile loginFile = LoginModule.loginFile;
		loginFile.addLoginRecord("local", "本機登入", "100001", "", "", 0L);
		loginFile.addLoginRecord("facebook", "Alice", "100002", "", "7", 0L);
		loginFile.addLoginRecord("facebook_2", "Bob", "100003", "", "8", 0L);
		LoginModule.doLogin();
		idle();
		return loginFile;
	}

	/** The name label of a history row. */
	private String text(int row) {
		// Returns the text of the first TextView in child order, or null if the row has none.
		ViewGroup rowView = (ViewGroup) rows().getChildAt(row);
		for (int i = 0; i < rowView.getChildCount(); i++) {
			if (rowView.getChildAt(i) instanceof TextView) {
				return ((TextView) rowView.getChildAt(i)).getText().toString();
			}
		}
		return null;
	}

	private int icon(int row) {
		ImageView icon = (ImageView) rows().getChildAt(row).findViewById(121);
		// Compares the resource id that Robolectric recorded when the drawable was created with
		// the id that drawable() looks up by name.
		return shadowOf(icon.getDrawable()).getCreatedFromResId();
	}

	private int drawable(String name) {
		return host.getResources().getIdentifier(name, "drawable", host.getPackageName());
	}

	@Test
	public void historyRowsNewestFirstAndARowLogsInAsItsRecord() {
		LoginFile loginFile = saveThree();
		assertEquals(3, rows().getChildCount());
		assertEquals("Bob", text(0));
		assertEquals("Alice", text(1));
		assertEquals("本機登入", text(2));
		// Icons follow the platform: facebook_2 gets tencent_b, facebook gets sina_b and local
		// gets local_b.
		assertEquals(drawable("tencent_b"), icon(0));
		assertEquals(drawable("sina_b"), icon(1));
		assertEquals(drawable("local_b"), icon(2));

		rows().getChildAt(1).performClick();
		assertEquals("100002", userid);
		// A history row logs in with an empty session. The clicked user becomes the current user
		// and moves to slot 3, the newest of three.
		assertEquals("", session);
		assertEquals("登入成功", ShadowToast.getTextOfLatestToast());
		assertEquals("100002", loginFile.getNowUserid());
		assertEquals("100002", loginFile.getOtherUserid(3));

		// A local row takes the icon of the platform the device is bound to.
		loginFile.addBindedPlat("facebook_2");
		LoginModule.doLogin();
		idle();
		// After the rebuild the local row is still row 2, now drawn with the bound platform's
		// icon.
		assertEquals(drawable("tencent_b"), icon(2));
	}

	@Test
	public void accountPageDeletesAfterConfirmationBindsAndGoesBack() {
		LoginFile loginFile = saveThree();
		click("management_account");
		assertNotNull(view("management_account_a"));
		assertEquals(3, rows().getChildCount());

		// Deleting Alice, after the confirmation.
		rows().getChildAt(1).findViewById(122).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(3, rows().getChildCount());
		rows().getChildAt(1).findViewById(122).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(2, rows().getChildCount());
		// Removing slot 2 shifts the user in slot 3 down to slot 2 and leaves slot 3 empty.
		assertEquals("100001", loginFile.getOtherUserid(1));
		assertEquals("100003", loginFile.getOtherUserid(2));
		assertEquals("", loginFile.getOtherUserid(3));

		// The local row's bind control opens the bind dialog, and shows the nick once bound.
		TextView bind = (TextView) ((ViewGroup) rows().getChildAt(1)).getChildAt(3);
		assertEquals("綁定", bind.getText().toString());
		bind.performClick();
		idle();
		assertTrue(ShadowDialog.getLatestDialog() instanceof BindPopPage);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The nick is saved directly rather than through a bind. Leaving and reopening the page
		// rebuilds the row, whose control then shows the nick and has no click listener.
		loginFile.addBindedNick("Carol");
		click("back_h");
		click("management_account");
		bind = (TextView) ((ViewGroup) rows().getChildAt(1)).getChildAt(3);
		assertEquals("已綁定：Carol", bind.getText().toString());
		assertFalse(bind.hasOnClickListeners());

		// back_h leaves the account page for the history page, which still shows the two remaining
		// rows.
		click("back_h");
		assertNotNull(view("management_account"));
		assertEquals(2, rows().getChildCount());
	}

	@Test
	public void logoutShowsTheLoginPageAndALaterLoginClearsTheMark() throws Exception {
		LoginFile loginFile = LoginModule.loginFile;
		loginFile.addLoginRecord("facebook", "Alice", "100002", "", "7", 0L);
		loginFile.addUdid("device-1");
		loginFile.updataIsLocalLogined();
		// doLogout shows the login page with the one history row and sets the logout mark. A later
		// login through local_h clears the mark.
		LoginModule.doLogout();
		idle();
		assertTrue(loginFile.getIsLogout());
		assertEquals(1, rows().getChildCount());

		// No local row: local_h logs in with the saved udid through the server.
		click("local_h");
		waitFor(() -> userid != null);
		assertFalse(loginFile.getIsLogout());
	}

	@Test
	public void loginFileKeepsTenPackedSlotsNewestLast() {
		LoginFile loginFile = new LoginFile(host);
		// Fills all ten slots, with u1 in slot 1 and u10 in slot 10.
		for (int i = 1; i <= 10; i++) {
			loginFile.addLoginRecord("local", "n" + i, "u" + i, "", "", 0L);
		}
		assertEquals("u10", loginFile.getOtherUserid(10));

		// An eleventh user drops the oldest and takes the newest slot.
		loginFile.addLoginRecord("facebook", "n11", "u11", "", "", 0L);
		assertEquals("u2", loginFile.getOtherUserid(1));
		assertEquals("u11", loginFile.getOtherUserid(10));

		// Deleting a slot shifts the later ones down.
		loginFile.delteLoginHistory(4);
		assertEquals("u6", loginFile.getOtherUserid(4));
		assertEquals("u11", loginFile.getOtherUserid(9));
		assertEquals("", loginFile.getOtherUserid(10));

		// Logging in again as a saved user moves it to the newest slot.
		loginFile.addLoginRecord("local", "n3", "u3", "", "", 0L);
		// Slot 2 held u3, so removing it shifts u4 into slot 2 and u11 from slot 9 to slot 8. u3
		// is then appended in slot 9, the first free slot.
		assertEquals("u4", loginFile.getOtherUserid(2));
		assertEquals("u11", loginFile.getOtherUserid(8));
		assertEquals("u3", loginFile.getOtherUserid(9));
		assertEquals("", loginFile.getOtherUserid(10));
		assertEquals("u3", loginFile.getNowUserid());
		assertFalse(loginFile.getIsFirstLogin());

		// With all ten slots full, a saved user moves to the newest slot and nobody is dropped.
		loginFile.addLoginRecord("local", "n12", "u12", "", "", 0L);
		// Before this line the slots run u2, u4, u6 to u11, u3, u12. Moving u6 out of slot 3 pulls
		// u7 down into slot 3, and u6 goes to slot 10.
		loginFile.addLoginRecord("local", "n6", "u6", "", "", 0L);
		assertEquals("u2", loginFile.getOtherUserid(1));
		assertEquals("u7", loginFile.getOtherUserid(3));
		assertEquals("u12", loginFile.getOtherUserid(9));
		assertEquals("u6", loginFile.getOtherUserid(10));
	}
}
