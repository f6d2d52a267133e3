/*
 * Cancel control of a locate dialog: it tells the activity to stop locating and then closes the
 * dialog.
 */
package me.zalvidex.footprint;

import android.app.Dialog;
import android.view.View;

class LocateDismissListener implements View.OnClickListener {

	final FootprintActivity activity;
	private final Dialog dialog;
	
	LocateDismissListener(FootprintActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		activity.cancelLocate();
		dialog.dismiss();
	}

}
