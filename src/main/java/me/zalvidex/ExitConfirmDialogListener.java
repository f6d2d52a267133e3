/*
 * Dialog button listener for confirming an exit: it dismisses the dialog, then finishes the given
 * activity, which need not be the owner.
 */
package me.zalvidex;

import android.app.Activity;
import android.content.DialogInterface;

class ExitConfirmDialogListener implements DialogInterface.OnClickListener {
	
	private final Activity activity;
	final BaseActivity owner;
	
	ExitConfirmDialogListener(BaseActivity owner, Activity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
	
}
