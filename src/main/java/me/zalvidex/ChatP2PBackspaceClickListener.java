/*
 * Turns a click into a delete key-down sent to the activity's input box, so the box erases as if
 * backspace were typed.
 */
package me.zalvidex;

import android.view.KeyEvent;
import android.view.View;

class ChatP2PBackspaceClickListener implements View.OnClickListener {
	
	final ChatP2PActivity activity; 
	
	ChatP2PBackspaceClickListener(ChatP2PActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.inputBox.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_DEL));
	}
}
