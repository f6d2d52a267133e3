/*
 * Image-loading callback tied to one online head view; only failure is overridden, and all other
 * events keep DefaultImageLoadingListener's behavior.
 */
package me.zalvidex;

import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;

import me.zalvidex.chat.DefaultImageLoadingListener;

/**
 * An online head that fails to load shows the default chat avatar.
 */
class ImageViewLoadListener extends DefaultImageLoadingListener {

	final ChatActivity activity;
	private final ImageView imageView;

	ImageViewLoadListener(ChatActivity activity, ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// Uses the stored imageView, not the view argument, so the fallback lands on the head this
		// listener was built for.
		imageView.setImageResource(R.drawable.chat_user_header);
	}
}
