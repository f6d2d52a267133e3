/*
 * Ties the comments list's gestures to new FootprintMyCommentsLoadTask runs. Both share the
 * activity's myCommentsPageParams, so the pager keeps its position between them. Each run also
 * clears a positive footprint notice count before it fetches.
 */
package me.zalvidex.footprint;

import me.zalvidex.cpt.xlist.XListActionListener;
import me.zalvidex.cpt.xlist.XListView;

/**
 * My comments list. Pull-to-refresh runs FootprintMyCommentsLoadTask in mode 1 and load-more
 * runs it in mode 2.
 */
class FootprintMgrMyCommentsPullListener implements XListActionListener {
	/**
	 * Handed to every task, which binds its adapter to it.
	 */
	private final XListView xListView;
	final FootprintMgrActivity activity;
	FootprintMgrMyCommentsPullListener(FootprintMgrActivity activity, XListView xListView) {
		this.activity=activity;
		this.xListView = xListView;
	}
	@Override
	public void onRefresh() {
		// Every pull starts a new task with this list's own page controller.
		new FootprintMyCommentsLoadTask(activity, 1,
				xListView, activity.myCommentsPageParams).execute();
	}

	@Override
	public void onLoadMore() {
		new FootprintMyCommentsLoadTask(activity, 2,
				xListView, activity.myCommentsPageParams).execute();
	}
}
