/*
 * Holds the ChatActivity it closes; set on whichever view should act as that screen's close
 * button.
 */
package me.zalvidex;

import android.view.View;

class ChatFinishClickListener implements View.OnClickListener {

	final ChatActivity activity;

	ChatFinishClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Ends the chat activity when clicked.
		this.activity.finish();
	}
}
