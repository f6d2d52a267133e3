/*
 * Connects the liked list's gestures to fresh FootprintLikedLoadTask runs. Both gestures share the
 * activity's likedPageParams, so paging state carries over between a refresh and the next
 * load-more.
 */
package me.zalvidex.footprint;

import me.zalvidex.cpt.xlist.XListActionListener;
import me.zalvidex.cpt.xlist.XListView;

/**
 * Liked footprint list. Pull-to-refresh runs FootprintLikedLoadTask in mode 1 and load-more runs
 * it in mode 2.
 */
class FootprintMgrLikedPullListener implements XListActionListener {
	/**
	 * The view every task binds its adapter to.
	 */
	private final XListView xListView;
	final FootprintMgrActivity activity;
	FootprintMgrLikedPullListener(FootprintMgrActivity activity, XListView xListView) {
		this.activity=activity;
		this.xListView = xListView;
	}

	@Override
	public void onRefresh() {
		// Every pull starts a new task with this list's own page controller.
		new FootprintLikedLoadTask(activity, 1, xListView,
				activity.likedPageParams).execute();
	}

	@Override
	public void onLoadMore() {
		new FootprintLikedLoadTask(activity, 2, xListView,
				activity.likedPageParams).execute();
	}
}
