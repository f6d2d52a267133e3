/*
 * Image loading listener for a comment row's avatar. It overrides only the failure callback, and
 * every other callback keeps the behavior of DefaultImageLoadingListener.
 */
package me.zalvidex.tieba;

import android.view.View;
import com.nostra13.universalimageloader.core.assist.FailReason;

import me.zalvidex.R;
import me.zalvidex.chat.DefaultImageLoadingListener;

/**
 * 加载头像失败
 */
class MyCommentAvatarLoadListener extends DefaultImageLoadingListener {
	/**
	 * Resets the avatar to the default header when loading fails.
	 */
	private final MyCommentViewHolder holder;
	
	/**
	 * The fallback image is set on holder.avatar, not on the view passed to the callback.
	 */
	MyCommentAvatarLoadListener(MyCommentViewHolder holder) {
		this.holder = holder;
	}
	
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason reason) {
		// Uses the same drawable as the stub, so a failed row looks like one with no photo.
		holder.avatar.setImageResource(R.drawable.chat_user_header);
	}
}
