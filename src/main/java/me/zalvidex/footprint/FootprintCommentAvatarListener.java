/*
 * Image-loading callback for comment avatars: when a load fails, it swaps in the default user
 * header drawable, and other callbacks keep DefaultImageLoadingListener's behavior.
 */
package me.zalvidex.footprint;

import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;

import me.zalvidex.R;
import me.zalvidex.chat.DefaultImageLoadingListener;

class FootprintCommentAvatarListener extends DefaultImageLoadingListener {

    final FootprintCommentActivity activity;

    private final ImageView imageView;


    FootprintCommentAvatarListener(FootprintCommentActivity activity, ImageView imageView) {
        super();
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // The ImageView given at construction is used, not the callback's view argument.
        this.imageView.setImageResource(R.drawable.chat_user_header);
    }
}
