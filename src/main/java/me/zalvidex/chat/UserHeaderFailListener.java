/*
 * When an avatar load fails, replaces the holder's avatar with the chat_user_header drawable.
 * Every other callback keeps the empty behavior inherited from DefaultImageLoadingListener.
 */
package me.zalvidex.chat;

import android.view.View;
import com.nostra13.universalimageloader.core.assist.FailReason;

import me.zalvidex.R;

class UserHeaderFailListener extends DefaultImageLoadingListener {

    final ChatMessageAdapter adapter;

    private final MessageViewHolder holder;

    UserHeaderFailListener(ChatMessageAdapter adapter, MessageViewHolder holder) {
        super();
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // Targets holder.avatar, not the view argument.
        holder.avatar.setImageResource(R.drawable.chat_user_header);
    }


}
