/*
 * Click handler that closes ChatActivity after writing a preference, so the choice outlasts the
 * screen.
 */
package me.zalvidex;

import android.view.View;

class ChatExitListener implements View.OnClickListener {

	final ChatActivity activity;

	ChatExitListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Stored as the string "true": the exit dialog is not shown again, and the screen closes.
		activity.app.putStringPref("fy.chat.exit", "true");
		activity.finish();
	}
}
