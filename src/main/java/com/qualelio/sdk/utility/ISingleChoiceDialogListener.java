/*
 * Receives the pressed button and the chosen list index from a dialog.
 */
package com.qualelio.sdk.utility;

public interface ISingleChoiceDialogListener {
	public void callback(int button, int selectedIndex);
}
