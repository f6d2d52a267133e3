/*
 * On click, calls switchInputMode(false), asks for the soft keyboard on the input box and then
 * hides the emoji layout.
 */
package me.zalvidex;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ChatP2PShowKeyboardClickListener implements View.OnClickListener {
	
	final ChatP2PActivity activity;
	
	ChatP2PShowKeyboardClickListener(ChatP2PActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.switchInputMode(false);
		activity.inputMethodManager.showSoftInput(activity.inputBox,
				InputMethodManager.SHOW_IMPLICIT);
		activity.setEmojiLayoutShown(false);
	}
	
}
