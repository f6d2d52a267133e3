/*
 * Makes no new load request. A failed load sets holder.avatar to chat_user_header, and all other
 * callbacks do nothing.
 */
package me.zalvidex.chat;

import android.view.View;
import com.nostra13.universalimageloader.core.assist.FailReason;

import me.zalvidex.R;

class UserHeaderRetryListener extends DefaultImageLoadingListener {

    final ChatMessageAdapter adapter;

    private final MessageViewHolder holder;

    UserHeaderRetryListener(ChatMessageAdapter adapter, MessageViewHolder holder) {
        super();
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // Uses the holder fixed at construction rather than the view argument.
        holder.avatar.setImageResource(R.drawable.chat_user_header);
    }

}
