package me.zalvidex;

import android.view.View;

class ChatP2PToggleEmojiClickListener implements View.OnClickListener {
	
	final ChatP2PActivity activity;
	
	ChatP2PToggleEmojiClickListener(ChatP2PActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Always hides the extra panel; it never shows it.
		activity.setTipVisible(false);
	}
}
