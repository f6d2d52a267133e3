package me.zalvidex.cpt;

import android.content.DialogInterface;

/**
 * Only dismisses the dialog; the owner is not used.
 */
class CancelListener implements DialogInterface.OnClickListener {
	final PhotoPickerActivity owner;

	CancelListener(PhotoPickerActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
