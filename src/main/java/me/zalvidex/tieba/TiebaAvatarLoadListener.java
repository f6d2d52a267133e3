/*
 * Puts the default header drawable on the row's avatar when its image fails to load. Every other
 * loading callback is inherited unchanged from DefaultImageLoadingListener.
 */
package me.zalvidex.tieba;

import android.view.View;
import com.nostra13.universalimageloader.core.assist.FailReason;

import me.zalvidex.R;
import me.zalvidex.chat.DefaultImageLoadingListener;

class TiebaAvatarLoadListener extends DefaultImageLoadingListener {
	
	private final TiebaViewHolder holder;

	TiebaAvatarLoadListener(TiebaViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		holder.avatar.setImageResource(R.drawable.chat_user_header);
	}
	
}
