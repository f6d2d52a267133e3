/*
 * The holder and message are fixed at construction, so the holder carries the playing state
 * between taps and must still belong to this message's row. The long-press Play entry passes these
 * same values for items that are not outgoing, so both paths animate alike.
 */
package me.zalvidex.chat;

import android.view.View;

import me.zalvidex.R;
import me.zalvidex.info.Message;

/**
 * Tap on an incoming voice message. Toggles playback of message.s using the receiver-side playing
 * animation and idle icon.
 */
class P2PVoiceReceiverClickListener implements View.OnClickListener {
    final ChatP2PAdapter owner;
    private final MessageViewHolder holder;
    private final Message message;

    P2PVoiceReceiverClickListener(
        final ChatP2PAdapter owner, final MessageViewHolder holder, final Message message) {
        this.owner = owner;
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        owner.toggleVoice(holder,
            message.s, R.anim.chat_voice_receiver_playing,
            R.drawable.chat_voice_receiver);
    }
}
