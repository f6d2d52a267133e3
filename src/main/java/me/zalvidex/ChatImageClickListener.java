/*
 * Click handler that forwards every click to ChatActivity.showSourceDialog; the clicked view is
 * ignored.
 */
package me.zalvidex;

import android.view.View;

class ChatImageClickListener implements View.OnClickListener {

	final ChatActivity activity;

	ChatImageClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The activity is passed as the argument to its own handler.
		activity.showSourceDialog(activity);
	}
}
