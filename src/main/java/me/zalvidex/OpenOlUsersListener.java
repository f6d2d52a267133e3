/*
 * Opens ChatOlUsersActivity for the chat's current room on a click, passing the room id and the
 * online count that the activity holds at the moment of the click.
 */
package me.zalvidex;

import android.content.Intent;
import android.view.View;

class OpenOlUsersListener implements View.OnClickListener {

	final ChatActivity activity;

	OpenOlUsersListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The list screen reads "rid" as a long and "olcount" as an int.
		Intent intent = new Intent(activity, ChatOlUsersActivity.class);
		intent.putExtra("rid", activity.roomId);
		intent.putExtra("olcount", activity.onlineCount);
		activity.startActivity(intent);
	}
}
