/*
 * Typed against the base ChatMessageAdapter, so it serves any adapter that extends it; each tap
 * maps the message captured at construction.
 */
package me.zalvidex.chat;

import android.view.View;

import me.zalvidex.info.Message;

/**
 * A tap opens the map for this message through the adapter.
 */
class RoomMapReceiverClickListener implements View.OnClickListener {

    final ChatMessageAdapter adapter;

    private final Message message;

    RoomMapReceiverClickListener(ChatMessageAdapter adapter, Message message) {
        super();
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        adapter.showMap(message);
    }

}
