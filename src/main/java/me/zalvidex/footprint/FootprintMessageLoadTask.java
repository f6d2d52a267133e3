/*
 * Loads pages of footprint messages for the current user, as listFootprintCommentsToMe returns
 * them, into an XListView. fetchItems passes the user's token, the paging offset and the count.
 * createAdapter wraps the results in a FootprintMessageAdapter. Refresh times come from
 * FootprintToMeRefreshTimeStore, kept apart from the store for the user's own footprints.
 */
package me.zalvidex.footprint;

import java.util.List;

import me.zalvidex.cpt.xlist.PageController;
import me.zalvidex.cpt.xlist.RefreshTask;
import me.zalvidex.cpt.xlist.XListView;
import me.zalvidex.cpt.xlist.ListDataAdapter;
import me.zalvidex.info.FootprintMessage;

class FootprintMessageLoadTask extends RefreshTask<FootprintMessage> {
	final FootprintMgrActivity activity;
	
	public FootprintMessageLoadTask(FootprintMgrActivity activity, int mode, XListView xList,
			PageController paginator) {
		super(activity, mode, xList, paginator, true);
		this.activity=activity;
		setRefreshTimeSource(new FootprintToMeRefreshTimeStore(this), activity.app.getTimeTexts());
	}

	@Override
	public List<FootprintMessage> fetchItems(int mode, int pagingOffset,
			int count) {
		return activity.app.getClient()
				.listFootprintCommentsToMe(activity, activity.app.getCurrentUser().token, pagingOffset, count);
	}
	
	@Override
	public ListDataAdapter<FootprintMessage> createAdapter() {
		return new FootprintMessageAdapter(activity, activity.imageLoader, activity.app.getTimeTexts(), getItems(),
				activity.app);
	}

	@Override
	public void retryLoad(int mode) {
		new FootprintMessageLoadTask(activity, mode, getView(), getPager()).execute();
	}
}
