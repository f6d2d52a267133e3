/*
 * Handles the menu for selectedRoom by matching the tapped label text against ChatsActivity's
 * static labels rather than the position. Join opens the chat screen, and delete leaves the room
 * on the server through RoomExitTask.
 */
package me.zalvidex;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class ChatsRoomMenuClickListener implements AdapterView.OnItemClickListener {
    final ChatsActivity activity;
    private final List items;
    private final Dialog dialog;

    ChatsRoomMenuClickListener(final ChatsActivity activity, final List items, final Dialog dialog) {
        this.activity = activity;
        this.items = items;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view,
            final int position, final long id) {
        // items must hold Strings at the list positions, since each entry is cast before it is
        // compared.
        final String title = (String) items.get(position);
        if (title.equals(ChatsActivity.joinLabel)) {
            // Join only opens a room whose status is 0; otherwise the dialog just closes.
            if (activity.selectedRoom != null && activity.selectedRoom.status == 0) {
                final Intent intent = new Intent(activity, ChatActivity.class);
                intent.putExtra("rid", activity.selectedRoom.rid);
                intent.putExtra("title", activity.selectedRoom.title);
                intent.putExtra("olcount", activity.selectedRoom.olcount);
                activity.startActivity(intent);
            }
        } else if (title.equals(ChatsActivity.deleteLabel)) {
            new RoomExitTask(activity, activity.selectedRoom.rid).execute();
        }
        dialog.dismiss();
    }
}
