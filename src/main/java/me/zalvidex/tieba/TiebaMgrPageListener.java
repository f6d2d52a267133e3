/*
 * Connects pull-to-refresh and load-more on a list in the management screen to MyLikeLoader. Each
 * request starts a new loader, with mode 1 for refresh or mode 2 for load more, on the same view
 * and pager.
 */
package me.zalvidex.tieba;

import me.zalvidex.cpt.xlist.PageController;
import me.zalvidex.cpt.xlist.XListActionListener;
import me.zalvidex.cpt.xlist.XListView;

class TiebaMgrPageListener implements XListActionListener {
	final TiebaMgrActivity activity;
	private final PageController pager;
	private final XListView listView;
	
	TiebaMgrPageListener(TiebaMgrActivity activity,
	XListView listView, PageController pager) {
		this.activity = activity;
		this.listView = listView;
		this.pager = pager;
	}
	
	@Override
	public void onRefresh() {
		(new MyLikeLoader(activity, 1, listView, pager)).execute(new String[0]);
	}
	
	@Override
	public void onLoadMore() {
		(new MyLikeLoader(activity, 2, listView, pager)).execute(new String[0]);
	}
}
