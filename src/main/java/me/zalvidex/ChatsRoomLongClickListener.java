/*
 * On a long press of a room in the third tab's list, stores it as the selected room and shows
 * dialog 3. Returning true consumes the press.
 */
package me.zalvidex;

import android.view.View;
import android.widget.AdapterView;

import me.zalvidex.info.ChatRoom;

class ChatsRoomLongClickListener implements AdapterView.OnItemLongClickListener {

	final ChatsActivity activity;
	
	ChatsRoomLongClickListener(ChatsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		activity.selectedRoom = (ChatRoom) activity.thirdTabList.getAdapter().getItem(position);
		activity.showDialog(3);
		return true;
	}
	
}
