/*
 * Click listener that finishes the ProfileEditActivity without calling saveAndExit.
 */
package me.zalvidex.user;

import android.view.View;

class EditBackListener implements View.OnClickListener {
	final ProfileEditActivity activity;

	EditBackListener(ProfileEditActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
