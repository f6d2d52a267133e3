/*
 * Dialog button listener that dismisses the dialog whichever button was pressed.
 */
package me.zalvidex;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	
	final BaseActivity owner;
	
	DismissDialogListener(BaseActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
