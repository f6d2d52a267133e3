/*
 * Item click handler for the room list on the chats screen's fourth tab.
 */
package me.zalvidex;

import android.view.View;
import android.widget.AdapterView;

import me.zalvidex.info.ChatRoom;

class ChatsMyRoomClickListener implements AdapterView.OnItemClickListener {

	final ChatsActivity activity;
	
	ChatsMyRoomClickListener(ChatsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A plain tap stores the room and opens dialog 2 instead of entering the room.
		activity.selectedRoom = (ChatRoom) activity.fourthTabList.getAdapter().getItem(position);
		// selectedRoom is set before showDialog, so the dialog built for id 2 can read it.
		activity.showDialog(2);
	}
}
