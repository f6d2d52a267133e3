/*
 * Reads and writes the feed list's last refresh time as one int app preference, reached through
 * the loader's activity, with -1 passed as the default.
 */
package me.zalvidex.footprint;

import me.zalvidex.cpt.xlist.RefreshTimeStore;

class FootprintFeedRefreshTimeStore implements RefreshTimeStore {

	final FootprintListLoader task;
	
	FootprintFeedRefreshTimeStore(FootprintListLoader task) {
		this.task = task;
	}
	
	@Override
	public int getRefreshTime() {
		return task.activity.app.getIntPref("", -1);
	}
	@Override
	public void setRefreshTime(int epoch) {
		task.activity.app.putIntPref("", epoch);
	}
	
}
