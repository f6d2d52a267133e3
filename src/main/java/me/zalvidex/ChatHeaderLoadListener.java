/*
 * Image-loading callback whose only override replaces the receiver button's image; every other
 * loading event keeps DefaultImageLoadingListener's behavior.
 */
package me.zalvidex;

import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

import me.zalvidex.chat.DefaultImageLoadingListener;

/**
 * The receiver button shows the default chat avatar when the receiver's photo fails to load.
 */
class ChatHeaderLoadListener extends DefaultImageLoadingListener {

	final ChatActivity activity;

	ChatHeaderLoadListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// Targets receiverButton directly, not the view argument, so the fallback always lands on
		// the button.
		activity.receiverButton.setImageResource(R.drawable.chat_user_header);
	}
}
