package me.zalvidex.footprint;

import me.zalvidex.cpt.xlist.XListActionListener;
import me.zalvidex.cpt.xlist.XListView;

/**
 * Alternate message list. Pull-to-refresh runs FootprintMessageAltLoadTask in mode 1 and load-more
 * runs it in mode 2.
 */
class FootprintMgrMessageAltPullListener implements XListActionListener {
	private final XListView xListView;
	final FootprintMgrActivity activity;
	FootprintMgrMessageAltPullListener(FootprintMgrActivity activity, XListView xListView) {
		this.activity=activity;
		this.xListView = xListView;
	}
	@Override
	public void onRefresh() {
		// Every pull starts a new task with this list's own page controller.
		new FootprintMessageAltLoadTask(activity, 1,
				xListView, activity.messageAltPageParams).execute();
	}

	@Override
	public void onLoadMore() {
		new FootprintMessageAltLoadTask(activity, 2,
				xListView, activity.messageAltPageParams).execute();
	}
}
