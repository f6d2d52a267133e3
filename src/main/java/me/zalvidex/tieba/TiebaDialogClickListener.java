/*
 * Handles a dialog button by asking the activity to start locating and then closing the dialog it
 * was given.
 */
package me.zalvidex.tieba;

import android.app.Dialog;
import android.view.View;

class TiebaDialogClickListener implements View.OnClickListener {
	
	final TiebaActivity activity;
	private final Dialog dialog;

	TiebaDialogClickListener(TiebaActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// Locating starts before the dialog closes.
		activity.startLocating();
		dialog.dismiss();
	}

}
