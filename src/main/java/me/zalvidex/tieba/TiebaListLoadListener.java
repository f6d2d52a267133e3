/*
 * Turns list gestures into TiebaListLoader runs for one fixed category, list view and pager. Each
 * refresh starts a new loader with action code 1 and each load-more with code 2, while
 * TiebaLoadAction uses code 0 for the first load.
 */
package me.zalvidex.tieba;

import me.zalvidex.cpt.xlist.PageController;
import me.zalvidex.cpt.xlist.XListActionListener;
import me.zalvidex.cpt.xlist.XListView;

class TiebaListLoadListener implements XListActionListener {
	private final XListView listView;
	private final PageController pager;
	final TiebaActivity activity;
	private final long categoryId;
	
	TiebaListLoadListener(TiebaActivity activity, long cid, XListView listView, PageController pager) {
		this.activity = activity;
		this.categoryId = cid;
		this.listView = listView;
		this.pager = pager;
	}

	@Override
	public void onRefresh() {
		// action 1: refresh
		new TiebaListLoader(activity, categoryId, 1, listView, pager).execute(new String[0]);
	}

	@Override
	public void onLoadMore() {
		// action 2: load more
		new TiebaListLoader(activity, categoryId, 2, listView, pager).execute(new String[0]);
	}
}
