/*
 * The holder and message are fixed at construction, so the holder carries the playing state
 * between taps and must still belong to this row. The long-press Play entry passes these same
 * values for outgoing items, so both paths look the same.
 */
package me.zalvidex.chat;

import android.view.View;

import me.zalvidex.R;
import me.zalvidex.info.Message;

/**
 * Tap on an outgoing voice message. Toggles playback of message.s using the send-side playing
 * animation and idle icon.
 */
class P2PVoiceSenderClickListener implements View.OnClickListener {
    final ChatP2PAdapter owner;
    private final MessageViewHolder holder;
    private final Message message;

    P2PVoiceSenderClickListener(
        final ChatP2PAdapter owner, final MessageViewHolder holder, final Message message) {
        this.owner = owner;
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        owner.toggleVoice(holder,
            message.s, R.anim.chat_voice_send_playing,
            R.drawable.chat_voice_send);
    }
}
