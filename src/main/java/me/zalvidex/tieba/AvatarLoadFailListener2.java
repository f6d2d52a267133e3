package me.zalvidex.tieba;

import android.view.View;
import com.nostra13.universalimageloader.core.assist.FailReason;

import me.zalvidex.R;
import me.zalvidex.chat.DefaultImageLoadingListener;

/**
 * 加载头像失败
 */
class AvatarLoadFailListener2 extends DefaultImageLoadingListener {
	/**
	 * Resets the avatar to the default header when loading fails.
	 */
	private final CommentViewHolder2 header;
	
	AvatarLoadFailListener2(CommentViewHolder2 header) {
		this.header = header;
	}
	
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason reason) {
		// Uses the same drawable as the stub, so a failed row looks like one with no photo.
		header.avatar.setImageResource(R.drawable.chat_user_header);
	}
}
