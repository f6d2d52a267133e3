/*
 * Image listener that ignores every callback except failure. On failure it puts the
 * def_pic_failure drawable into the holder's thumb view; a successful load keeps whatever the
 * loader displayed.
 */
package me.zalvidex.chat;

import android.view.View;
import com.nostra13.universalimageloader.core.assist.FailReason;

import me.zalvidex.R;

class PicFailureListener extends DefaultImageLoadingListener {

    final ChatMessageAdapter adapter;

    private final MessageViewHolder holder;

    PicFailureListener(ChatMessageAdapter adapter, MessageViewHolder holder) {
        super();
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // Sets holder.thumb rather than the view argument, so the holder bound at construction is
        // the one changed.
        holder.thumb.setImageResource(R.drawable.def_pic_failure);

    }

}
