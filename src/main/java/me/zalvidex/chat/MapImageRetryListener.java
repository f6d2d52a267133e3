/*
 * Checks a loaded map thumbnail and reloads it when it is nearly blank. The bitmap is kept only if
 * rowBytes is above 30 and width and height are both at least 10. Otherwise this same listener
 * reloads holder.thumb with lg and lt each offset by attempts times retryStep. A third small
 * result or any failed load puts def_map in the view.
 */
package me.zalvidex.chat;

import android.view.View;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.FailReason;

import me.zalvidex.R;
import me.zalvidex.info.Message;

class MapImageRetryListener extends DefaultImageLoadingListener {

    final ChatMessageAdapter adapter;
    /**
     * Shared across reloads because displayImage is given this instance again, so the count
     * belongs to one message's thumbnail.
     */
    int attempts = 0;
    int retryStep = 2;
    private final MessageViewHolder holder;

    private final Message message;

    MapImageRetryListener(ChatMessageAdapter adapter, MessageViewHolder holder, Message message) {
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

        // Example: a 9×9 bitmap fails the width and height tests no matter what its rowBytes is.
        if (rowBytes > 30 && height >= 10 && width >= 10) {
            return;
        }

        // an almost empty map image: retry with a shifted position
        if (++attempts < 3) {
            // Trace: the first reload shifts both coordinates by 2 and the second by 4. The third
            // near-empty result stops the reloads.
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
