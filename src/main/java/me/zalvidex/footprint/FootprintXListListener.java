/*
 * Turns the list's pull-to-refresh and load-more gestures into new FootprintListLoader runs that
 * share the activity's page controller.
 */
package me.zalvidex.footprint;

import me.zalvidex.cpt.xlist.XListActionListener;
import me.zalvidex.cpt.xlist.XListView;

class FootprintXListListener implements XListActionListener {

	final FootprintActivity activity;
	private final XListView xlistView;
	
	FootprintXListListener(FootprintActivity activity,
			XListView xlistView) {
		this.activity = activity;
		this.xlistView = xlistView;
	}

	@Override
	public void onRefresh() {
		// Pull mode 1 is used for refresh and 2 for loading more.
		new FootprintListLoader(activity, 1,
				xlistView, activity.pageController).execute();
	}

	@Override
	public void onLoadMore() {
		new FootprintListLoader(activity, 2,
				xlistView, activity.pageController).execute();
	}
	
}
