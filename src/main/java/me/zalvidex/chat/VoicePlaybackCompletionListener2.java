package me.zalvidex.chat;

import android.media.MediaPlayer;

/**
 * When playback ends, clears the holder's playing flag and restores the icon resource that was
 * passed in as res.
 */
class VoicePlaybackCompletionListener2 implements android.media.MediaPlayer.OnCompletionListener {

    final ChatMessageAdapter adapter;

    private final MessageViewHolder holder;
    private final int index;

    VoicePlaybackCompletionListener2(ChatMessageAdapter adapter, MessageViewHolder holder, int res) {
        super();
        this.adapter = adapter;
        this.holder = holder;
        this.index = res;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        holder.playing = false;
        holder.statusIcon.setImageResource(index);
    }


}
