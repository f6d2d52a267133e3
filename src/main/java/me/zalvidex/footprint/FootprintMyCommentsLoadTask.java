/*
 * Fetches pages of comments on the current user's footprints and shows them through a
 * FootprintMessageAdapter. Each fetch first clears a positive footprint notice count on the app,
 * then asks the client with the user's token, offset and count. The overrides are RefreshTask's
 * hooks, and the refresh time goes through FootprintMyCommentsRefreshTimeStore.
 */
package me.zalvidex.footprint;

import java.util.List;

import me.zalvidex.cpt.xlist.PageController;
import me.zalvidex.cpt.xlist.RefreshTask;
import me.zalvidex.cpt.xlist.XListView;
import me.zalvidex.cpt.xlist.ListDataAdapter;
import me.zalvidex.info.FootprintMessage;

/**
 * Loads my footprint comments page by page into a FootprintMessageAdapter.
 */
class FootprintMyCommentsLoadTask extends RefreshTask<FootprintMessage> {
	final FootprintMgrActivity activity;
	
	public FootprintMyCommentsLoadTask(FootprintMgrActivity activity, int mode, XListView xList,
			PageController paginator) {
		super(activity, mode, xList, paginator, true);
		this.activity=activity;
		// The refresh time shares the "footprint.type1.lutk" preference with the other lists.
		setRefreshTimeSource(new FootprintMyCommentsRefreshTimeStore(this), activity.app.getTimeTexts());
	}

	@Override
	public List<FootprintMessage> fetchItems(int mode, int pagingOffset,
			int count) {
		// A positive footprint notice count is set back to 0 before each fetch. Zero and negative
		// counts are left as they are.
		if(activity.app.getFootprintNotifyCount()>0)
			activity.app.setFootprintNotifyCount(0);
		// getCurrentUser() must not be null here, because its token is read directly.
		return activity.app.getClient().listMyFootprintComments(activity, activity.app.getCurrentUser().token, pagingOffset, count);
	}

	@Override
	public ListDataAdapter<FootprintMessage> createAdapter() {
		// Unlike the liked list's adapter, this one gets no list view.
		return new FootprintMessageAdapter(activity, activity.imageLoader, activity.app.getTimeTexts(), getItems(),
				activity.app);
	}

	@Override
	public void retryLoad(int mode) {
		// Each retry builds a new task with the same mode, view and pager.
		new FootprintMyCommentsLoadTask(activity, mode, getView(), getPager()).execute();
	}
}
