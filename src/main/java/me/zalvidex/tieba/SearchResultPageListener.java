/*
 * Connects pull-to-refresh and load-more on one search results list to SearchResultLoader. Each
 * request starts a new loader with mode 1 for refresh or mode 2 for load more, always using this
 * list's type, view and pager.
 */
package me.zalvidex.tieba;

import me.zalvidex.cpt.xlist.PageController;
import me.zalvidex.cpt.xlist.XListActionListener;
import me.zalvidex.cpt.xlist.XListView;

class SearchResultPageListener implements XListActionListener {
	final TiebaSearchResultActivity activity;
	private final PageController pager;
	private final XListView listView;
	private final int type;
	
	SearchResultPageListener(TiebaSearchResultActivity activity, int type,
	XListView listView, PageController pager) {
		this.activity = activity;
		this.type = type;
		this.listView = listView;
		this.pager = pager;
	}
	
	@Override
	public void onRefresh() {
		(new SearchResultLoader(activity, 1, type, listView, pager)).execute(new String[0]);
	}
	
	@Override
	public void onLoadMore() {
		(new SearchResultLoader(activity, 2, type, listView, pager)).execute(new String[0]);
	}
}
