/*
 * A touch asks for the soft keyboard on the input box only when the input method manager reports
 * no active view, then closes the input window.
 */
package me.zalvidex;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ChatTouchShowKeyboardListener implements View.OnTouchListener {

	final ChatActivity activity;

	ChatTouchShowKeyboardListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		boolean shown = activity.inputMethodManager.isActive();
		if (!shown) {
			activity.inputMethodManager.showSoftInput(activity.inputBox,
					InputMethodManager.SHOW_IMPLICIT);
		}
		activity.setInputWindowVisible(false);
		// False lets the touch go on to the view itself.
		return false;
	}

}
