/*
 * On click, stores "true" under the chat-room first-enter preference key and then dismisses the
 * dialog it was given.
 */
package me.zalvidex;

import android.app.Dialog;
import android.view.View;

class ChatRoomFirstEnterClickListener implements View.OnClickListener {

	private final Dialog dialog;
	final ChatRoomCreateActivity activity;
	
	ChatRoomFirstEnterClickListener(ChatRoomCreateActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.app.putStringPref("fy.chatroom.firstenter", "true");
		dialog.dismiss();
	}
}
