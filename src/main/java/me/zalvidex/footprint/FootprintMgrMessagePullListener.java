/*
 * Connects the message list's pull gestures to FootprintMessageLoadTask. Pulling to refresh starts
 * mode 1 and loading more starts mode 2. Both pass the activity's messagePageParams, so paging
 * state outlives each task.
 */
package me.zalvidex.footprint;

import me.zalvidex.cpt.xlist.XListActionListener;
import me.zalvidex.cpt.xlist.XListView;

class FootprintMgrMessagePullListener implements XListActionListener {
	private final XListView xListView;
	final FootprintMgrActivity activity;
	FootprintMgrMessagePullListener(FootprintMgrActivity activity, XListView xListView) {
		this.activity=activity;
		this.xListView = xListView;
	}

	@Override
	public void onRefresh() {
		// Every pull starts a new task with this list's own page controller.
		new FootprintMessageLoadTask(activity, 1,
				xListView, activity.messagePageParams).execute();
	}

	@Override
	public void onLoadMore() {
		new FootprintMessageLoadTask(activity, 2,
				xListView, activity.messagePageParams).execute();
	}
}
