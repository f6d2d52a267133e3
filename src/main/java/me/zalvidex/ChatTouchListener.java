/*
 * Touching the chat hides the soft keyboard, closes the input window and resets the back-press
 * state.
 */
package me.zalvidex;

import android.view.MotionEvent;
import android.view.View;

class ChatTouchListener implements View.OnTouchListener {

	final ChatActivity activity;

	ChatTouchListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		activity.inputMethodManager.hideSoftInputFromWindow(
				activity.inputBox.getWindowToken(), 0);
		activity.setInputWindowVisible(false);
		activity.resetBackPressed();
		// Returning false leaves the touch unconsumed, so the view still handles it normally.
		return false;
	}
}
