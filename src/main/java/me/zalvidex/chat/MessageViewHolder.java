/*
 * Plain holder for the child views of one chat message row, plus the playing flag and the
 * ChatMessageItem currently bound to it.
 */
package me.zalvidex.chat;

import android.widget.ImageView;
import android.widget.TextView;

import me.zalvidex.cpt.AudioRecorder;
import me.zalvidex.cpt.EmojiTextView;

public class MessageViewHolder {
    public ImageView avatar;
    public TextView progressText;
    public ImageView thumb;
    public TextView receiverText;
    public TextView senderText;
    public AudioRecorder player;
    public ImageView voiceIcon;
    public EmojiTextView content;
    public boolean playing = false;
    public TextView miscText;
    public ImageView statusIcon;
    /**
     * Set by ChatMessageItem.setHolder, so that the views can reach the item they show.
     */
    ChatMessageItem item;

    public MessageViewHolder() {
    }
}
