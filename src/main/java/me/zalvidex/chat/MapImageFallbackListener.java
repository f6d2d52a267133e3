/*
 * Checks a loaded map thumbnail and reloads it when it comes back almost empty. A bitmap counts as
 * usable when its row bytes exceed 30 and both sides are at least 10 pixels. Otherwise the same
 * listener reloads into holder.thumb with lg and lt both moved by attempts times retryStep. The
 * third near-empty result, or any load failure, shows the def_map drawable instead.
 */
package me.zalvidex.chat;

import android.view.View;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.FailReason;

import me.zalvidex.R;
import me.zalvidex.info.Message;

class MapImageFallbackListener extends DefaultImageLoadingListener {

    final ChatMessageAdapter adapter;
    /**
     * Counts reloads across callbacks. This works because the same instance is handed back to
     * displayImage, so one listener serves one message's thumbnail.
     */
    int attempts = 0;
    int retryStep = 2;
    private final MessageViewHolder holder;

    private final Message message;

    MapImageFallbackListener(ChatMessageAdapter adapter, MessageViewHolder holder, Message message) {
        super();
        this.adapter = adapter;
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

        int rowBytes = loadedImage.getRowBytes();
        int height = loadedImage.getHeight();
        int width = loadedImage.getWidth();

        // Example: a 200×8 bitmap fails the height test and triggers a reload even when its
        // rowBytes is large.
        if (rowBytes > 30 && height >= 10 && width >= 10) {
            return;
        }

        // an almost empty map image: retry with a shifted position
        if (++attempts < 3) {
            // With attempts at 1 the offset is 2, and at 2 it is 4. Once ++attempts reaches 3, no
            // further request is made.
            String url = adapter.buildMapUrl(message.lg + attempts * retryStep, message.lt + attempts * retryStep);
            adapter.imageLoader.displayImage(url, holder.thumb, adapter.optionsMap, this);
        } else {
            holder.thumb.setImageResource(R.drawable.def_map);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

        holder.thumb.setImageResource(R.drawable.def_map);
    }

}
