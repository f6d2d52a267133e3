/*
 * Opens a tapped room from the first tab according to its status. Status 0 saves the room to the
 * local chat session and opens the chat screen, 1 and 2 show different tip toasts, and any other
 * value does nothing.
 */
package me.zalvidex;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import me.zalvidex.info.ChatRoom;

class ChatsRoomItemClickListener implements AdapterView.OnItemClickListener {

    final ChatsActivity activity;

    ChatsRoomItemClickListener(final ChatsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final Intent intent = new Intent(activity, ChatActivity.class);
        final ChatRoom room = (ChatRoom) activity.firstTabList.getAdapter().getItem(position);
        if (room.status == 0) {
            activity.app.getChatSession().saveRoom(room);
            // The extras keys rid, title and olcount match those ChatsRoomMenuClickListener sends
            // to the same screen.
            intent.putExtra("rid", room.rid);
            intent.putExtra("title", room.title);
            intent.putExtra("olcount", room.olcount);
            activity.startActivity(intent);
        } else if (1 == room.status) {
            Toast.makeText(activity, R.string.chat_room_uncheck_tip, Toast.LENGTH_SHORT)
            .show();
        } else if (2 == room.status) {
            Toast.makeText(activity, R.string.chat_room_block_tip, Toast.LENGTH_SHORT).show();
        }
    }
}
