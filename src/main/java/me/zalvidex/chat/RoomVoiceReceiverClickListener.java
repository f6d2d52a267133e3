/*
 * Starts playback of an incoming voice message when its row is tapped. All player handling is left
 * to the adapter's playVoice, called with the receiver-side resources. The holder and message are
 * fixed when the listener is built.
 */
package me.zalvidex.chat;

import android.view.View;

import me.zalvidex.R;
import me.zalvidex.info.Message;

/**
 * A tap plays the voice file at message.s using the receiver-side animation and drawable
 * resources.
 */
class RoomVoiceReceiverClickListener implements View.OnClickListener {

    final ChatMessageAdapter adapter;

    private final MessageViewHolder holder;
    private final Message message;

    /**
     * The message is bound at construction, so a reused holder needs a new listener, or a tap
     * plays the old message.s.
     */
    RoomVoiceReceiverClickListener(ChatMessageAdapter adapter, MessageViewHolder holder, Message message) {
        super();
        this.adapter = adapter;
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        adapter.playVoice(holder, message.s, R.anim.chat_voice_receiver_playing, R.drawable.chat_voice_receiver);
    }

}
