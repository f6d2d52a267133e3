/*
 * Image load callback for a map thumbnail that retries when the bitmap comes back too small,
 * shifting the coordinates each time. The same listener object handles every reload, so retryCount
 * counts attempts across them. A load failure, or a third small bitmap, puts the default map
 * drawable in place.
 */
package me.zalvidex.chat;

import android.view.View;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.FailReason;

import me.zalvidex.R;
import me.zalvidex.info.Message;

class MapThumbRetryLoadListener extends DefaultImageLoadingListener {
    final ChatP2PAdapter owner;
    private final Message message;
    private final MessageViewHolder holder;
    int retryCount = 0, retryStep = 2;

    MapThumbRetryLoadListener(
        final ChatP2PAdapter owner,
        final MessageViewHolder holder, final Message message) {
        this.owner = owner;
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Too small means at most 30 bytes per row, or a height or width below 10 pixels.
        if (loadedImage.getRowBytes() <= 30
            || loadedImage.getHeight() < 10 || loadedImage.getWidth() < 10) {
            if (++retryCount < 3) {
                // retryCount 1 shifts lg and lt by 2 and retryCount 2 shifts them by 4; when the
                // count reaches 3 the retries stop.
                String mapUrl = owner.buildMapUrl(message.lg + retryCount
                    * retryStep, message.lt + retryCount
                    * retryStep);
                owner.imageLoader.displayImage(mapUrl, holder.thumb,
                    owner.mapOptions, this);
            } else {
                holder.thumb
                    .setImageResource(R.drawable.def_map);
            }
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        holder.thumb.setImageResource(R.drawable.def_map);
    }
}
