/*
 * On any touch, hides the soft keyboard and emoji layout and resets the exit prompt, returning
 * false so the touched view still handles the event.
 */
package me.zalvidex;

import android.view.MotionEvent;
import android.view.View;

class ChatP2PTouchHideListener implements View.OnTouchListener {

	final ChatP2PActivity activity;

	ChatP2PTouchHideListener(ChatP2PActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.inputMethodManager.hideSoftInputFromWindow(
				activity.inputBox.getWindowToken(), 0);
		activity.setEmojiLayoutShown(false);
		activity.resetExitPrompt();
		return false;
	}
}
