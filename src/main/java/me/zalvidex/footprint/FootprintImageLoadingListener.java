package me.zalvidex.footprint;

import android.view.View;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import me.zalvidex.R;

/**
 * Image loader callback for one thumbnail on the create screen that sets its image view itself:
 * the loaded bitmap on success, def_pic_failure on failure. Start and cancel events leave the view
 * unchanged.
 */
class FootprintImageLoadingListener implements ImageLoadingListener {
    final FootprintCreateActivity activity;
    private final ImageView imageView;

    FootprintImageLoadingListener(FootprintCreateActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // Uses the view given to the constructor, not the view argument passed by the loader.
        this.imageView.setImageResource(R.drawable.def_pic_failure);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        this.imageView.setImageBitmap(loadedImage);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
