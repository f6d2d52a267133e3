/*
 * Click listener that finishes the ProfileEditActivity without calling saveAndExit.
 */
package me.zalvidex.user;

import android.view.View;

class EditCloseListener implements View.OnClickListener {
	final ProfileEditActivity activity;

	EditCloseListener(ProfileEditActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
