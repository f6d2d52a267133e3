/*
 * Gives every ImageLoadingListener callback an empty body, so the chat image listeners can extend
 * it and override only the callback they need. On its own it ignores start, completion, failure
 * and cancellation.
 */
package me.zalvidex.chat;

import android.view.View;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

public class DefaultImageLoadingListener implements ImageLoadingListener {

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {}

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

}
