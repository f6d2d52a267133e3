/*
 * Holds only the owner and one message. Every tap reopens that message's images, so a row showing
 * another message must get a fresh listener.
 */
package me.zalvidex.chat;

import android.view.View;

import me.zalvidex.info.Message;

/**
 * Tap handler that passes its captured message to the owner's showImages.
 */
class P2PImageSenderClickListener implements View.OnClickListener {
    final ChatP2PAdapter owner;
    private final Message message;

    P2PImageSenderClickListener(final ChatP2PAdapter owner, final Message message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        owner.showImages(message);
    }
}
