/*
 * Handles a tap on a room in the third tab's list, and what happens depends on the room's status.
 */
package me.zalvidex;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import me.zalvidex.info.ChatRoom;

class ChatsRoomClickListener implements AdapterView.OnItemClickListener {

	final ChatsActivity activity;
	
	ChatsRoomClickListener(ChatsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, ChatActivity.class);
		ChatRoom room = (ChatRoom) activity.thirdTabList.getAdapter()
				.getItem(position);

		// Status 0 opens ChatActivity with the rid, title and olcount extras; 1 and 2 show the
		// unchecked and blocked tips; any other status does nothing.
		if (room.status == 0) {
			intent.putExtra("rid", room.rid);
			intent.putExtra("title", room.title);
			intent.putExtra("olcount", room.olcount);
			activity.startActivity(intent);
		} else if (1 == room.status) {
			Toast.makeText(activity, R.string.chat_room_uncheck_tip,
					Toast.LENGTH_SHORT).show();
		} else if (2 == room.status) {
			Toast.makeText(activity, R.string.chat_room_block_tip,
					Toast.LENGTH_SHORT).show();
		}
	}
}
