/*
 * Each tap calls the owner's showImages with the message fixed at construction. The tapped view is
 * ignored, so a recycled row needs a new listener.
 */
package me.zalvidex.chat;

import android.view.View;

import me.zalvidex.info.Message;

/**
 * Tap handler that passes its captured message to the owner's showImages.
 */
class P2PImageReceiverClickListener implements View.OnClickListener {
    final ChatP2PAdapter owner;
    private final Message message;

    P2PImageReceiverClickListener(final ChatP2PAdapter owner, final Message message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        owner.showImages(message);
    }
}
