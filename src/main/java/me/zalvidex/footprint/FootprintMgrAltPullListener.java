package me.zalvidex.footprint;

import me.zalvidex.cpt.xlist.XListActionListener;
import me.zalvidex.cpt.xlist.XListView;

/**
 * Alternate footprint list. Pull-to-refresh runs FootprintAltLoadTask in mode 1 and load-more runs
 * it in mode 2.
 */
class FootprintMgrAltPullListener implements XListActionListener {
	private final XListView xListView;
	final FootprintMgrActivity activity;
	FootprintMgrAltPullListener(FootprintMgrActivity activity, XListView xListView) {
		this.activity=activity;
		this.xListView = xListView;
	}

	@Override
	public void onRefresh() {
		// Every pull starts a new task with this list's own page controller.
		new FootprintAltLoadTask(activity, 1, xListView,
				activity.altPageParams).execute();
	}

	@Override
	public void onLoadMore() {
		new FootprintAltLoadTask(activity, 2, xListView,
				activity.altPageParams).execute();
	}
}
