/*
 * On a touch of the input box, asks for the soft keyboard when the input method is not active and
 * hides the emoji layout.
 */
package me.zalvidex;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ChatP2PInputTouchListener implements View.OnTouchListener {
	
	final ChatP2PActivity activity;
	
	ChatP2PInputTouchListener(ChatP2PActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (!activity.inputMethodManager.isActive()) {
			activity.inputMethodManager.showSoftInput(activity.inputBox,
					InputMethodManager.SHOW_IMPLICIT);
		}
		activity.setEmojiLayoutShown(false);
		// Returning false leaves the touch unconsumed, so the box still handles it.
		return false;
	}
}
