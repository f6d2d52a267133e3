/*
 * Marks the form as submittable on any key event in the bound view, and returns false so the key
 * is still handled normally.
 */
package me.zalvidex;

import android.view.KeyEvent;
import android.view.View;

class ChatRoomCreateKeyListener implements View.OnKeyListener {

	final ChatRoomCreateActivity activity;
	
	ChatRoomCreateKeyListener(ChatRoomCreateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		activity.canSubmit = true;
		return false;
	}
}
