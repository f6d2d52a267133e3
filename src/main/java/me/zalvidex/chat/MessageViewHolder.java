package me.zalvidex.chat;

import android.widget.ImageView;
import android.widget.TextView;

import me.zalvidex.cpt.AudioRecorder;
import me.zalvidex.cpt.EmojiTextView;

/**
 * Cached views for one chat message row. playing tracks whether this row's voice is playing, and
 * setHolder links item back.
 */
public class MessageViewHolder {
    public ImageView avatar;
    public TextView timeText;
    public ImageView thumb;
    public TextView durationText;
    public TextView sizeText;
    public AudioRecorder progressBar;
    public ImageView statusIcon;
    public EmojiTextView content;
    public boolean playing = false;
    public TextView nameText;
    public ImageView voiceIcon;
    ChatMessageItem item;

    public MessageViewHolder() {
    }
}
