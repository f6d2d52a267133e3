/*
 * Reloads or extends the second list of the manager screen. Refresh starts a MyCommentLoader in
 * mode 1 and load-more starts one in mode 2, on the list view and pager given at construction.
 */
package me.zalvidex.tieba;

import me.zalvidex.cpt.xlist.PageController;
import me.zalvidex.cpt.xlist.XListActionListener;
import me.zalvidex.cpt.xlist.XListView;

class TiebaMgrSecondListListener implements XListActionListener {
	final TiebaMgrActivity activity;
	
	private final XListView listView;
	private final PageController pager;
	
	TiebaMgrSecondListListener(TiebaMgrActivity activity, XListView listView, PageController pager) {
		this.activity = activity;
		this.listView = listView;
		this.pager = pager;
	}

	@Override
	public void onRefresh() {
		new MyCommentLoader(activity, 1,
				listView, pager).execute();
	}

	@Override
	public void onLoadMore() {
		new MyCommentLoader(activity, 2,
				listView, pager).execute();
	}
}
