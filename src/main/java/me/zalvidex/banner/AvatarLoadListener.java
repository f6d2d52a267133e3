/*
 * When the loader reports a failure for an online-user avatar, sets that ImageView to the default
 * user header drawable. Every other callback keeps the inherited behaviour, and the owner field is
 * only stored.
 */
package me.zalvidex.banner;

import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;

import me.zalvidex.R;
import me.zalvidex.chat.DefaultImageLoadingListener;

class AvatarLoadListener extends DefaultImageLoadingListener {
	final HomeAdapter owner;

	private final ImageView imageView;

	AvatarLoadListener(HomeAdapter owner, ImageView imageView) {
		this.owner = owner;
		this.imageView = imageView;
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		imageView.setImageResource(R.drawable.chat_user_header);
	}
}
