/*
 * Universal Image Loader callback for the add-more screen that writes into an ImageView fixed at
 * construction. A loaded bitmap is set directly, a failure shows the def_pic_failure drawable, and
 * start and cancel events do nothing.
 */
package me.zalvidex.footprint;

import android.view.View;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import me.zalvidex.R;

class FootprintImageLoadListener implements ImageLoadingListener {

    final FootprintAddMoreActivity activity;

    private final ImageView imageView;


    FootprintImageLoadListener(FootprintAddMoreActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The stored imageView receives the bitmap rather than the view argument.
        imageView.setImageBitmap(loadedImage);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        imageView.setImageResource(R.drawable.def_pic_failure);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }
}
