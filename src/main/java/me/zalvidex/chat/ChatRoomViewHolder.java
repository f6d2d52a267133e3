/*
 * Holds the child views of one room row so that a recycled row skips repeated findViewById
 * lookups, together with the adapter that created it.
 */
package me.zalvidex.chat;

import android.widget.ImageView;
import android.widget.TextView;

class ChatRoomViewHolder {
    ImageView thumb;
    TextView name;
    TextView summary;
    TextView time;
    TextView onlines;
    TextView status;
    TextView unread;
    final ChatRoomListAdapter owner;

    ChatRoomViewHolder(final ChatRoomListAdapter owner) {
        this.owner = owner;
    }
}
