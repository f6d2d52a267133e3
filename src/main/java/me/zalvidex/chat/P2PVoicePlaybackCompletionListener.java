/*
 * Restores a voice row to rest when the MediaPlayer it is attached to finishes. The reset goes
 * into the holder passed at construction, so if that holder has since been bound to another
 * message, that row is the one reset.
 */
package me.zalvidex.chat;

import android.media.MediaPlayer;

/**
 * Runs when voice playback ends: clears the holder's playing flag and puts the icon passed as
 * idleIcon back on the voice view.
 */
class P2PVoicePlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final ChatP2PAdapter owner;
    private final MessageViewHolder holder;
    private final int idleIcon;

    P2PVoicePlaybackCompletionListener(
        final ChatP2PAdapter owner, final MessageViewHolder holder, int idleIcon) {
        this.owner = owner;
        this.holder = holder;
        this.idleIcon = idleIcon;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        holder.playing = false;
        holder.voiceIcon.setImageResource(idleIcon);
    }
}
