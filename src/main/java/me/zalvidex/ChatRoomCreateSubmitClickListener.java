/*
 * On click, starts a new ChatRoomCreateTask, which validates the form and creates the room.
 */
package me.zalvidex;

import android.view.View;

class ChatRoomCreateSubmitClickListener implements View.OnClickListener {
	
	final ChatRoomCreateActivity activity;
		
	ChatRoomCreateSubmitClickListener(ChatRoomCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new ChatRoomCreateTask(activity).execute();
	}
}
