/*
 * Starts a background request to block the profile's user each time the view is clicked.
 */
package me.zalvidex.user;

import android.view.View;

class BlockUserClickListener implements View.OnClickListener
{
	final UserProfileActivity activity;

	BlockUserClickListener(UserProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new BlockUserTask(activity, activity.userId).execute();
	}
}
