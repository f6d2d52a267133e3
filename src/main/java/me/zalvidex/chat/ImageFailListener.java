/*
 * Image-loading callback that, on a failed load, replaces the thumbnail of the row it was built
 * for with the failure drawable.
 */
package me.zalvidex.chat;

import android.view.View;
import com.nostra13.universalimageloader.core.assist.FailReason;

import me.zalvidex.R;

 class ImageFailListener extends DefaultImageLoadingListener {

	final ChatP2PAdapter adapter;

	private final MessageViewHolder holder;

	ImageFailListener(ChatP2PAdapter adapter, MessageViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason reason) {
		// Image loaded failed
		holder.thumb.setImageResource(R.drawable.def_pic_failure);
	}
}
