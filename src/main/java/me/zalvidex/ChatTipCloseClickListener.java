/*
 * Click handler for ChatActivity's tip; the clicked view is ignored.
 */
package me.zalvidex;

import android.view.View;

class ChatTipCloseClickListener implements View.OnClickListener {

	final ChatActivity activity;

	ChatTipCloseClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Closes the tip bar.
		activity.setTipVisible(false);
	}
}
