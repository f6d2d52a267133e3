/*
 * Stores the own-post list's refresh time as the int preference tieba.my.lutk, reaching the app
 * through the owner loader's activity.
 */
package me.zalvidex.tieba;

import me.zalvidex.cpt.xlist.RefreshTimeStore;

/**
 * Keeps the own-post list's refresh time in an app preference.
 */
class MyTiebaRefreshTimeStore implements RefreshTimeStore {
	final MyTiebaLoader owner;
	
	MyTiebaRefreshTimeStore(MyTiebaLoader owner) {
		this.owner = owner;
	}

	@Override
	public int getRefreshTime() {
		// Returns -1 when nothing has been stored yet.
		return owner.activity.app.getIntPref("tieba.my.lutk", -1);
	}

	@Override
	public void setRefreshTime(int refreshTime) {
		// A later call replaces the stored value.
		owner.activity.app.putIntPref("tieba.my.lutk", refreshTime);
	}
}
