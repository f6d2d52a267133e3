/*
 * Calls only showMap on the base ChatMessageAdapter, so any subclass works, and always with the
 * message given when it was built.
 */
package me.zalvidex.chat;

import android.view.View;

import me.zalvidex.info.Message;

/**
 * A tap opens the map for this message through the adapter.
 */
class RoomMapSenderClickListener implements View.OnClickListener {

    final ChatMessageAdapter adapter;

    private final Message message;

    RoomMapSenderClickListener(ChatMessageAdapter adapter, Message message) {
        super();
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        adapter.showMap(message);
    }

}
