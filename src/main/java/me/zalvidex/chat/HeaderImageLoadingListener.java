/*
 * Image load callback for a message avatar: when loading fails it puts the default user header
 * drawable into the holder's avatar view, and other events keep the DefaultImageLoadingListener
 * behaviour.
 */
package me.zalvidex.chat;

import android.view.View;
import com.nostra13.universalimageloader.core.assist.FailReason;

import me.zalvidex.R;

class HeaderImageLoadingListener extends DefaultImageLoadingListener {
    final ChatP2PAdapter owner;
    private final MessageViewHolder holder;
    
    HeaderImageLoadingListener(final ChatP2PAdapter owner, final MessageViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }
    
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        holder.avatar.setImageResource(R.drawable.chat_user_header);
    }
}
