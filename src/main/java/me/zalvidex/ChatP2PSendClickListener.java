/*
 * Holds the ChatP2PActivity whose sendText runs on each click; the clicked view is ignored.
 */
package me.zalvidex;

import android.view.View;

/**
 * Click handler that leaves sending the typed text to the activity.
 */
class ChatP2PSendClickListener implements View.OnClickListener {
	
	final ChatP2PActivity activity;
	
	ChatP2PSendClickListener(ChatP2PActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sendText();
	}
	
}
