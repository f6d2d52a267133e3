package me.zalvidex;

import android.view.View;

class ChatStateClickListener implements View.OnClickListener {

	final ChatActivity activity;

	ChatStateClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Closes the tip bar.
		activity.setTipVisible(false);
	}
}
