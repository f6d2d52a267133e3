/*
 * A click requests the soft keyboard on the input box and hides the input window, without first
 * checking whether the input method is active.
 */
package me.zalvidex;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardClickListener implements View.OnClickListener {

	final ChatActivity activity;

	ShowKeyboardClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.inputMethodManager.showSoftInput(activity.inputBox,
				InputMethodManager.SHOW_IMPLICIT);
		activity.setInputWindowVisible(false);
	}
}
