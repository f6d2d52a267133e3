/*
 * Gives FootprintLoadTask its refresh time through the task's activity app preferences. It uses
 * the same key as the liked, comments and to-me stores.
 */
package me.zalvidex.footprint;

import me.zalvidex.cpt.xlist.RefreshTimeStore;

/**
 * Stores this list's last refresh time in app preferences.
 */
class FootprintMineRefreshTimeStore implements RefreshTimeStore{
	/**
	 * Only its activity is used, to reach the app.
	 */
	final FootprintLoadTask task;
	
	FootprintMineRefreshTimeStore(FootprintLoadTask task){
		this.task=task;
	}
	
	@Override
	public int getRefreshTime() {
		// Returns -1 if nothing has been stored yet. The other three stores use the same key, so a
		// refresh of any list updates this value.
		return task.activity.app.getIntPref("footprint.type1.lutk", -1);
	}

	@Override
	public void setRefreshTime(int lastUpdateTime) {
		// Writing here also changes the time the other three lists read.
		task.activity.app.putIntPref("footprint.type1.lutk", lastUpdateTime);
	}
}
