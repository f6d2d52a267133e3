/*
 * Opens the chat screen for one room when its status is 0. It first saves the room in the chat
 * session, then passes rid, title and olcount as extras. Rooms with any other status ignore taps.
 */
package me.zalvidex.banner;

import android.content.Intent;
import android.view.View;

import me.zalvidex.ChatActivity;
import me.zalvidex.info.ChatRoom;

class ChatRoomClickListener implements View.OnClickListener {
	final HomeAdapter host;

	private final ChatRoom room;

	ChatRoomClickListener(HomeAdapter host, ChatRoom room) {
		this.host = host;
		this.room = room;
	}

	@Override
	public void onClick(View v) {
		if (room.status == 0) {
			Intent intent = new Intent(host.activity, ChatActivity.class);
			host.app.getChatSession().saveRoom(room);
			intent.putExtra("rid", room.rid);
			intent.putExtra("title", room.title);
			intent.putExtra("olcount", room.olcount);
			host.activity.startActivity(intent);
		}
	}
}
