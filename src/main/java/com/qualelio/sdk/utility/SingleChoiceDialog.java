/*
 * Builds a payment-method dialog with two items: MyCard at index 0 and Google at index 1, which
 * match the SELECTION constants. The selected index and the callback are kept in static fields.
 * The item listener records the checked position, and the OK and Cancel listeners report their
 * button constant together with that index. Each call to getPaymentChoiceDialog replaces the
 * callback, so only the caller of the most recent call is notified.
 */
package com.qualelio.sdk.utility;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ListView;

public class SingleChoiceDialog {
	private static String GOOGLE_PAYMENT = "Google";
	private static String MY_CARD = "MyCard";
	private static String SELECT_PAYMENT = "儲值方式選擇";
	private static String BUTTON_OK = "確認";
	private static String BUTTON_CANCEL = "取消";
	
	private static int mClickedSelectionIndex = 0;
	
	public static int CLICK_BUTTON_CANCEL = 0;
	public static int CLICK_BUTTON_OK = 1;
	
	public static int SELECTION_GOOGLE_PAYMENT = 1;
	public static int SELECTION_MYCARD = 0;
	
	private static ISingleChoiceDialogListener mPaymentDialogCallback = null;
	
	public static AlertDialog getPaymentChoiceDialog(Context context, ISingleChoiceDialogListener callback) {
		mPaymentDialogCallback = callback;
		
		String[] selections = new String[] { MY_CARD, GOOGLE_PAYMENT };
		
		return getSingleChoiceItemsDialog(context, SELECT_PAYMENT, selections);
	}	
	
	private static AlertDialog getSingleChoiceItemsDialog(Context context, String title, String[] selections) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		// Reset to match the preselected item 0, so pressing OK without tapping an item reports
		// MyCard, index 0.
		mClickedSelectionIndex = 0;
		builder.setSingleChoiceItems(selections, 0, clickDialogSelectionListener);
		builder.setPositiveButton(BUTTON_OK, clickButtonOkListener);
		builder.setNegativeButton(BUTTON_CANCEL, clickButtonCancelListener);			
		return builder.create();
	}
    
	private static DialogInterface.OnClickListener clickDialogSelectionListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			ListView lw = ((AlertDialog)dialog).getListView();
			// Reads the list's checked position. For example, tapping Google and then OK gives
			// callback(CLICK_BUTTON_OK = 1, 1).
			mClickedSelectionIndex = lw.getCheckedItemPosition();
		}
	};	
    
	private static DialogInterface.OnClickListener clickButtonOkListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (mPaymentDialogCallback != null)
				mPaymentDialogCallback.callback(CLICK_BUTTON_OK, mClickedSelectionIndex);			
		}
	};
	
	private static DialogInterface.OnClickListener clickButtonCancelListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Cancel also reports the current index, so callers must check the button value first.
			if (mPaymentDialogCallback != null)
				mPaymentDialogCallback.callback(CLICK_BUTTON_CANCEL, mClickedSelectionIndex);
		}
	};
	
}
