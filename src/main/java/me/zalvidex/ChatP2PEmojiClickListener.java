/*
 * Click handler for the private chat's emoji button; it clears the competing panels before the
 * emojis appear.
 */
package me.zalvidex;

import android.view.View;

class ChatP2PEmojiClickListener implements View.OnClickListener {
	
	final ChatP2PActivity activity;
	
	ChatP2PEmojiClickListener(ChatP2PActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Closes the action panel and keyboard, then shows the emoji layout with input mode false.
		activity.toggleActionPanel();
		// The keyboard is hidden before the emoji layout is shown, so the two never share the
		// screen.
		activity.inputMethodManager.hideSoftInputFromWindow(
				activity.inputBox.getWindowToken(), 0);
		activity.setEmojiLayoutShown(true);
		activity.switchInputMode(false);
	}
	
}
