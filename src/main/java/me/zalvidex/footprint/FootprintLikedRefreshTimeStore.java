/*
 * Reads and writes one int preference through the task's activity app. The liked loader registers
 * it with setRefreshTimeSource as its refresh time.
 */
package me.zalvidex.footprint;

import me.zalvidex.cpt.xlist.RefreshTimeStore;

/**
 * Stores the liked footprint list's last refresh time in app preferences.
 */
class FootprintLikedRefreshTimeStore implements RefreshTimeStore{
	final FootprintLikedLoadTask task;
	
	FootprintLikedRefreshTimeStore(FootprintLikedLoadTask task){
		this.task=task;
	}
	
	@Override
	public int getRefreshTime() {
		// Returns -1 if nothing is stored. The key is shared with the other three stores.
		return task.activity.app.getIntPref("footprint.type1.lutk", -1);
	}

	@Override
	public void setRefreshTime(int lastUpdateTime) {
		// Overwrites the shared value, so the mine, comments and to-me lists read this time too.
		task.activity.app.putIntPref("footprint.type1.lutk", lastUpdateTime);
	}
}
