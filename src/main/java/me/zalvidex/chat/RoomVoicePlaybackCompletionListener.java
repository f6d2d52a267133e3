/*
 * Puts a voice message's row back into its idle look when the MediaPlayer finishes, by clearing
 * the playing flag on the shared view holder and resetting its icon.
 */
package me.zalvidex.chat;

import android.media.MediaPlayer;

/**
 * When playback ends, clears the holder's playing flag and restores the icon resource that was
 * passed in as idleIcon.
 */
class RoomVoicePlaybackCompletionListener implements android.media.MediaPlayer.OnCompletionListener {

    final ChatMessageAdapter adapter;

    private final MessageViewHolder holder;
    /**
     * Drawable resource id that is set on voiceIcon when playback completes.
     */
    private final int idleIcon;

    RoomVoicePlaybackCompletionListener(ChatMessageAdapter adapter, MessageViewHolder holder, int idleIcon) {
        super();
        this.adapter = adapter;
        this.holder = holder;
        this.idleIcon = idleIcon;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        holder.playing = false;
        holder.voiceIcon.setImageResource(idleIcon);
    }


}
