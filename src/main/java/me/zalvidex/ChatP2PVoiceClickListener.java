/*
 * Click handler for the private chat's voice button; it does the reverse of
 * ChatP2PEmojiClickListener and switches the mode first.
 */
package me.zalvidex;

import android.view.View;

class ChatP2PVoiceClickListener implements View.OnClickListener {
	
	final ChatP2PActivity activity;
	
	ChatP2PVoiceClickListener(ChatP2PActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Sets input mode true and moves the emoji layout and keyboard out of the way.
		activity.switchInputMode(true);
		activity.setEmojiLayoutShown(false);
		// The keyboard is hidden last, using the input box's window token.
		activity.inputMethodManager.hideSoftInputFromWindow(
				activity.inputBox.getWindowToken(), 0);
	}
	
}
