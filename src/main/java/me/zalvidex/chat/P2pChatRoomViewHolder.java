/*
 * Caches the child views of one one-to-one chat row for reuse, along with the adapter that created
 * it.
 */
package me.zalvidex.chat;

import android.widget.ImageView;
import android.widget.TextView;

class P2pChatRoomViewHolder {
    ImageView avatar;
    TextView title;
    TextView unread;
    ImageView gender;
    TextView time;
    TextView signature;
    final P2pChatRoomAdapter owner;

    P2pChatRoomViewHolder(final P2pChatRoomAdapter owner) {
        this.owner = owner;
    }
}
