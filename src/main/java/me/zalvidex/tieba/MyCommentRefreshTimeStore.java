/*
 * Stores the my-comments list's refresh time as an int preference under tieba.my.comment.lutk,
 * reaching the app through the owner loader's activity.
 */
package me.zalvidex.tieba;

import me.zalvidex.cpt.xlist.RefreshTimeStore;

/**
 * Keeps the comment list's refresh time in an app preference.
 */
class MyCommentRefreshTimeStore implements RefreshTimeStore {
	final MyCommentLoader owner;
	
	MyCommentRefreshTimeStore(MyCommentLoader owner) {
		this.owner = owner;
	}

	@Override
	public int getRefreshTime() {
		// Returns -1 when nothing has been stored yet.
		return owner.activity.app.getIntPref("tieba.my.comment.lutk", -1);
	}

	@Override
	public void setRefreshTime(int refreshTime) {
		// Replaces any earlier value; the other lists use keys of their own.
		owner.activity.app.putIntPref("tieba.my.comment.lutk", refreshTime);
	}
}
