/*
 * Drives the Google in-app billing wrapper and the payment choice dialog inside a Robolectric
 * activity. Each callback stores what it is handed in the shared fields result, purchase,
 * inventory, button and selection, and the asserts read those fields afterwards. The billing test
 * asserts right after each call with no looper idling, so it depends on every billing callback
 * having run before its call returns. The dialog test idles the main looper after each button
 * click before it reads button and selection.
 */
package com.qualelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;
import com.qualelio.sdk.google.iab.GoogleIABObject;
import com.qualelio.sdk.google.iab.ILogger;
import com.qualelio.sdk.utility.SingleChoiceDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
	private IabResult result;
	private Purchase purchase;
	private Inventory inventory;
	/**
	 * Both start at -1, so the asserts against the SingleChoiceDialog constants can only pass once
	 * the dialog listener has written them.
	 */
	private int button = -1, selection = -1;

	@Test
	public void googleBillingEndsUnpaidAndConsumesOnlyOwnedPurchases() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ILogger logger = null;
		GoogleIABObject iab = new GoogleIABObject(activity, "public-key", logger, r -> result = r);
		assertTrue(result.isSuccess());

		// Starts as a non-null purchase, so the assertNull below proves that the failed flow's
		// callback overwrote it with null.
		purchase = new Purchase("gem", "");
		iab.launchPurchaseFlow("gem", (r, p) -> {
			result = r;
			purchase = p;
		}, "payload");
		assertTrue(result.isFailure());
		assertNull(purchase);
		// After the failed flow, an OK result for request 10001 with no intent is not handled.
		assertFalse(iab.handleActivityResult(10001, Activity.RESULT_OK, null));

		iab.queryInventoryAsync((r, inv) -> inventory = inv);
		assertFalse(inventory.hasPurchase("gem"));
		Purchase owned = new Purchase("gem", "payload");
		inventory.addPurchase(owned);
		// Consuming removes the purchase from the inventory the query delivered, so the same
		// inventory object is checked again next. A second consume of the same purchase then
		// fails, because it is no longer owned.
		iab.consumeAsync(owned, (p, r) -> result = r);
		assertTrue(result.isSuccess());
		assertFalse(inventory.hasPurchase("gem"));
		iab.consumeAsync(owned, (p, r) -> result = r);
		assertTrue(result.isFailure());

		// Kept before onDestroy so the test can show that the disposed helper itself rejects
		// further queries with IllegalStateException, not only the wrapper's cleared reference.
		IabHelper helper = iab.getHelper();
		iab.onDestroy();
		assertNull(iab.getHelper());
		try {
			helper.queryInventoryAsync((r, inv) -> inventory = inv);
			throw new AssertionError("a disposed helper still answers");
		} catch (IllegalStateException expected) {
		}
	}

	@Test
	public void paymentChoiceDialogReportsTheChoiceOrTheCancel() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AlertDialog dialog = SingleChoiceDialog.getPaymentChoiceDialog(activity, (b, s) -> {
			button = b;
			selection = s;
		});
		dialog.show();
		assertEquals("儲值方式選擇", shadowOf(dialog).getTitle().toString());
		ListView list = dialog.getListView();
		assertEquals("MyCard", list.getAdapter().getItem(0));
		assertEquals("Google", list.getAdapter().getItem(1));

		// Selects position 1 before OK, so the listener receives the Google selection. The second
		// dialog presses OK with no item clicked and receives the MyCard selection.
		list.performItemClick(null, 1, 1);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(SingleChoiceDialog.CLICK_BUTTON_OK, button);
		assertEquals(SingleChoiceDialog.SELECTION_GOOGLE_PAYMENT, selection);

		dialog = SingleChoiceDialog.getPaymentChoiceDialog(activity, (b, s) -> {
			button = b;
			selection = s;
		});
		dialog.show();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(SingleChoiceDialog.CLICK_BUTTON_OK, button);
		assertEquals(SingleChoiceDialog.SELECTION_MYCARD, selection);

		dialog = SingleChoiceDialog.getPaymentChoiceDialog(activity, (b, s) -> button = b);
		dialog.show();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(SingleChoiceDialog.CLICK_BUTTON_CANCEL, button);
		// The cancel leaves this dialog as the latest alert dialog Robolectric saw, so the cancel
		// opened no other alert dialog.
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
	}
}
