package me.zalvidex.tieba;

import me.zalvidex.cpt.OnTabSelectListener;
import me.zalvidex.cpt.xlist.PageController;
import me.zalvidex.cpt.xlist.XListView;

/**
 * Response to tieba tab clicked.
 */
class TiebaLoadAction implements OnTabSelectListener {
	private final XListView listView;
	private final PageController listFooter;
	final TiebaActivity activity;
	private final long tiebaId;
	
	TiebaLoadAction(TiebaActivity activity, long tid, XListView listView, PageController listFooter) {
		this.activity = activity;
		this.tiebaId = tid;
		this.listView = listView;
		this.listFooter = listFooter;
	}

	/**
	 * Each tab selection starts a new loader with action 0, the initial load. Refresh (1) and load
	 * more (2) are started from TiebaListLoadListener.
	 */
	@Override
	public void onSelected() {
		// action 0: initial load
		new TiebaListLoader(activity, tiebaId, 0, listView, listFooter).execute(new String[0]);
	}
}
