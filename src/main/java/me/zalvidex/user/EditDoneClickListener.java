/*
 * Click listener that asks the ProfileEditActivity to save and exit through saveAndExit.
 */
package me.zalvidex.user;

import android.view.View;

class EditDoneClickListener implements View.OnClickListener {
	final ProfileEditActivity activity;

	EditDoneClickListener(ProfileEditActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.saveAndExit();
	}
}
