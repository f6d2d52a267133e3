package me.zalvidex.cpt;

import android.content.DialogInterface;

/**
 * Only dismisses the dialog; the handler is not used.
 */
class CancelListener implements DialogInterface.OnClickListener {
	final ThumbnailHandler handler;

	CancelListener(ThumbnailHandler owner) {
		this.handler = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
