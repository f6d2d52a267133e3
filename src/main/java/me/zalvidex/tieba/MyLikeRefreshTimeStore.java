/*
 * Stores the liked list's refresh time as the int preference tieba.my.like.lutk, reaching the app
 * through the owner loader's activity.
 */
package me.zalvidex.tieba;

import me.zalvidex.cpt.xlist.RefreshTimeStore;

/**
 * Keeps the liked list's refresh time under its own preference key.
 */
class MyLikeRefreshTimeStore implements RefreshTimeStore {
	final MyLikeLoader owner;
	
	MyLikeRefreshTimeStore(MyLikeLoader owner) {
		this.owner = owner;
	}

	@Override
	public int getRefreshTime() {
		// Returns -1 when nothing has been stored yet.
		return owner.activity.app.getIntPref("tieba.my.like.lutk", -1);
	}

	@Override
	public void setRefreshTime(int refreshTime) {
		// A later call replaces the stored value.
		owner.activity.app.putIntPref("tieba.my.like.lutk", refreshTime);
	}
}
