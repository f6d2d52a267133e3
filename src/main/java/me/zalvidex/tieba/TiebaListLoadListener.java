package me.zalvidex.tieba;

import me.zalvidex.cpt.xlist.PageController;
import me.zalvidex.cpt.xlist.XListActionListener;
import me.zalvidex.cpt.xlist.XListView;

/**
 * List hooks for one tieba: refresh uses action 1 and load more uses action 2. The initial load
 * with action 0 is started by TiebaLoadAction.
 */
class TiebaListLoadListener implements XListActionListener {
	private final XListView listView;
	private final PageController listFooter;
	final TiebaActivity activity;
	private final long tiebaId;
	
	TiebaListLoadListener(TiebaActivity activity, long tid, XListView listView, PageController listFooter) {
		this.activity = activity;
		this.tiebaId = tid;
		this.listView = listView;
		this.listFooter = listFooter;
	}

	@Override
	public void onRefresh() {
		// action 1: refresh
		new TiebaListLoader(activity, tiebaId, 1, listView, listFooter).execute(new String[0]);
	}

	@Override
	public void onLoadMore() {
		// action 2: load more
		new TiebaListLoader(activity, tiebaId, 2, listView, listFooter).execute(new String[0]);
	}
}
