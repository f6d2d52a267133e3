/*
 * Shows the chosen photo by decoding the file at the activity's photoPath into a drawable for the
 * photo view.
 */
package me.zalvidex;

import android.graphics.drawable.Drawable;

class ChatRoomCreatePhotoRunnable implements Runnable {

	final ChatRoomCreateActivity activity;

	ChatRoomCreatePhotoRunnable(ChatRoomCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.photoView.setImageDrawable(Drawable.createFromPath(activity.photoPath));
	}
}
