/*
 * On a click, asks the chat activity for a message menu keyed by the captured user's uid and shows
 * it, with the reply-avatar, profile and chat labels as its entries in that order.
 */
package me.zalvidex;

import android.view.View;

import me.zalvidex.info.OlUser;
import me.zalvidex.utils.FileUtils;

/**
 * A tap on an online head opens the member menu: reply, profile, private chat.
 */
class OlUserClickListener implements View.OnClickListener {

	final ChatActivity activity;
	private final OlUser olUser;

	OlUserClickListener(ChatActivity activity, OlUser olUser) {
		this.activity = activity;
		this.olUser = olUser;
	}

	@Override
	public void onClick(View v) {
		activity.showMessageMenu(olUser.uid, FileUtils.toList(activity.replyAvatarLabel,
				activity.profileLabel, activity.chatLabel)).show();
	}
}
