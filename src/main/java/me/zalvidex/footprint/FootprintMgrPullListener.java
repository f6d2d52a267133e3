/*
 * Connects the footprint list's pull gestures to FootprintLoadTask. Refresh starts mode 1 and
 * load-more starts mode 2, both using the activity's pageParams, which are kept apart from the
 * message list's paging.
 */
package me.zalvidex.footprint;

import me.zalvidex.cpt.xlist.XListActionListener;
import me.zalvidex.cpt.xlist.XListView;

class FootprintMgrPullListener implements XListActionListener {
	private final XListView xListView;
	final FootprintMgrActivity activity;
	FootprintMgrPullListener(FootprintMgrActivity activity, XListView xListView) {
		this.activity=activity;
		this.xListView = xListView;
	}
	@Override
	public void onRefresh() {
		// Every pull starts a new task with this list's own page controller.
		new FootprintLoadTask(activity, 1, xListView,
				activity.pageParams).execute();
	}

	@Override
	public void onLoadMore() {
		new FootprintLoadTask(activity, 2, xListView,
				activity.pageParams).execute();
	}
}
