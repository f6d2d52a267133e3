/*
 * Dialog button listener that only closes the dialog; onClick does not use the adapter it keeps.
 */
package me.zalvidex.footprint;

import android.content.DialogInterface;

class DismissDialogListener implements
		android.content.DialogInterface.OnClickListener {

	final FootprintAdapter adapter;

	DismissDialogListener(FootprintAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
