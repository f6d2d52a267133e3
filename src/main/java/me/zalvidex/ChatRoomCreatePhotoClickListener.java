/*
 * Click handler for the room creation screen's photo control; it only calls
 * ChatRoomCreateActivity.showSourceDialog.
 */
package me.zalvidex;

import android.view.View;

class ChatRoomCreatePhotoClickListener implements View.OnClickListener {

	final ChatRoomCreateActivity activity;
	
	ChatRoomCreatePhotoClickListener(ChatRoomCreateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Hands the click to the activity, which passes itself as the target.
		activity.showSourceDialog(activity);
	}
}
