/*
 * Runs the initial load of one category's tieba list when its tab is selected, by starting
 * TiebaListLoader with action code 0. Refresh and load-more use codes 1 and 2 through
 * TiebaListLoadListener.
 */
package me.zalvidex.tieba;

import me.zalvidex.cpt.OnTabSelectListener;
import me.zalvidex.cpt.xlist.PageController;
import me.zalvidex.cpt.xlist.XListView;

/**
 * Response to tieba tab clicked.
 */
class TiebaLoadAction implements OnTabSelectListener {
	private final XListView listView;
	private final PageController pager;
	final TiebaActivity activity;
	private final long categoryId;
	
	TiebaLoadAction(TiebaActivity activity, long cid, XListView listView, PageController pager) {
		this.activity = activity;
		this.categoryId = cid;
		this.listView = listView;
		this.pager = pager;
	}

	@Override
	public void onSelected() {
		// action 0: initial load
		new TiebaListLoader(activity, categoryId, 0, listView, pager).execute(new String[0]);
	}
}
