/*
 * Carries one OlUser to the chat screen; run changes a view, so it must execute on the thread that
 * owns onlinesUsersLayout.
 */
package me.zalvidex;

import me.zalvidex.info.OlUser;

/**
 * Puts the head of a user who joined at the front of the online strip.
 */
class AddOlUserRunnable implements Runnable {

	final ChatActivity activity;
	private final OlUser olUser;

	AddOlUserRunnable(ChatActivity activity, OlUser olUser) {
		this.activity = activity;
		this.olUser = olUser;
	}

	@Override
	public void run() {
		activity.onlinesUsersLayout.addView(activity.createOnlineHead(olUser), 0);
	}
}
