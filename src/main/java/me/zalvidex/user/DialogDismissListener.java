/*
 * Click listener that closes the BaseDialog given to its constructor when the bound view is
 * tapped.
 */
package me.zalvidex.user;

import android.view.View;

import me.zalvidex.cpt.BaseDialog;

class DialogDismissListener implements View.OnClickListener{
	final ProfileEditActivity activity;

	DialogDismissListener(ProfileEditActivity activity, BaseDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	private final BaseDialog dialog;

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
