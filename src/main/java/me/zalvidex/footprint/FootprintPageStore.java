package me.zalvidex.footprint;

import me.zalvidex.cpt.xlist.RefreshTimeStore;

class FootprintPageStore implements RefreshTimeStore {

	final FootprintListLoader task;
	
	FootprintPageStore(FootprintListLoader task) {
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
