/*
 * Works with any ChatMessageAdapter subclass, since only showImages is called, and always for the
 * message given at construction.
 */
package me.zalvidex.chat;

import android.view.View;

import me.zalvidex.info.Message;

/**
 * A tap shows this message's images through the adapter.
 */
class RoomImageSenderClickListener implements View.OnClickListener {

    final ChatMessageAdapter adapter;

    private final Message message;

    RoomImageSenderClickListener(ChatMessageAdapter adapter, Message message) {
        super();
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        adapter.showImages(message);
    }

}
