package me.zalvidex.chat;

import android.media.MediaPlayer;

/**
 * Runs when voice playback ends: clears the holder's playing flag and puts the icon passed as
 * playingIcon on the status view.
 */
class VoicePlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final ChatP2PAdapter owner;
    private final MessageViewHolder holder;
    private final int playingIcon;

    VoicePlaybackCompletionListener(
        final ChatP2PAdapter owner, final MessageViewHolder holder, int playingIcon) {
        this.owner = owner;
        this.holder = holder;
        this.playingIcon = playingIcon;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        holder.playing = false;
        holder.statusIcon.setImageResource(playingIcon);
    }
}
