/*
 * Puts the default user header drawable into a comment row's header image when the image loader
 * fails to fetch the author's photo. Other loading events keep the base listener's behavior.
 */
package me.zalvidex.tieba;

import android.view.View;
import com.nostra13.universalimageloader.core.assist.FailReason;

import me.zalvidex.R;
import me.zalvidex.chat.DefaultImageLoadingListener;

class CommentHeaderLoadListener extends DefaultImageLoadingListener {
	final TiebaCommentAdapter adapter;
	
	private final TiebaCommentViewHolder holder;

	CommentHeaderLoadListener(TiebaCommentAdapter adapter,
			TiebaCommentViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		holder.header.setImageResource(R.drawable.chat_user_header);
	}
}
