/*
 * Stores the search result list's refresh time as the int preference tieba.type1.lutk, reaching
 * the app through the owner loader's activity.
 */
package me.zalvidex.tieba;

import me.zalvidex.cpt.xlist.RefreshTimeStore;

/**
 * Keeps the search list's refresh time in an app preference.
 */
class SearchResultRefreshTimeStore implements RefreshTimeStore {
	final SearchResultLoader owner;
	
	SearchResultRefreshTimeStore(SearchResultLoader owner) {
		this.owner = owner;
	}

	@Override
	public int getRefreshTime() {
		// Returns -1 when nothing has been stored yet.
		return owner.activity.app.getIntPref("tieba.type1.lutk", -1);
	}

	@Override
	public void setRefreshTime(int refreshTime) {
		// Replaces any earlier value under that key.
		owner.activity.app.putIntPref("tieba.type1.lutk", refreshTime);
	}
}
