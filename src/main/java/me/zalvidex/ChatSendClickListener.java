/*
 * Click handler bound to ChatActivity; the clicked view is ignored and sending is left to
 * sendText.
 */
package me.zalvidex;

import android.view.View;

class ChatSendClickListener implements View.OnClickListener {

	final ChatActivity activity;

	ChatSendClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Sends whatever is currently in the input box.
		activity.sendText();
	}
}
