/*
 * A click sends one DEL key-down event to the input box, acting like the keyboard's backspace on
 * the text; no key-up follows.
 */
package me.zalvidex;

import android.view.KeyEvent;
import android.view.View;

class DeleteKeyClickListener implements View.OnClickListener {

	final ChatActivity activity;

	DeleteKeyClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.inputBox.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_DEL));
	}
}
