/*
 * Closes the room-creation activity when the bound view is clicked.
 */
package me.zalvidex;

import android.view.View;

class ChatRoomCreateCancelClickListener implements View.OnClickListener {
	
	final ChatRoomCreateActivity activity;
	
	ChatRoomCreateCancelClickListener(ChatRoomCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
