/*
 * Back-button listener set by BaseProfileActivity's title bar; a tap finishes that profile
 * activity.
 */
package me.zalvidex.user;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final BaseProfileActivity activity;

	FinishClickListener(BaseProfileActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
