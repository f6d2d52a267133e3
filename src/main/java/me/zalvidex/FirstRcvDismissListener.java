/*
 * Click handler for the first-receive tip dialog on ChatActivity; it records that the tip was seen
 * and closes the dialog.
 */
package me.zalvidex;

import android.app.Dialog;
import android.view.View;

class FirstRcvDismissListener implements View.OnClickListener {

	private final Dialog dialog;
	final ChatActivity activity;

	FirstRcvDismissListener(ChatActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Stored as the string "true", so the tip is shown only once; then closes the dialog.
		activity.app.putStringPref("fy.chat.firstRcv", "true");
		dialog.dismiss();
	}
}
