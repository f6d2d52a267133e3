/*
 * Loads pages of the current user's own footprints into an XListView. fetchItems calls the client
 * with the user's token, the paging offset and the page size. createAdapter wraps the loaded items
 * in a FootprintAdapter, and refresh times come from FootprintMineRefreshTimeStore.
 */
package me.zalvidex.footprint;

import java.util.List;

import me.zalvidex.cpt.xlist.PageController;
import me.zalvidex.cpt.xlist.RefreshTask;
import me.zalvidex.cpt.xlist.XListView;
import me.zalvidex.cpt.xlist.ListDataAdapter;
import me.zalvidex.info.Footprint;

class FootprintLoadTask extends RefreshTask<Footprint> {
	final FootprintMgrActivity activity;
	XListView xListView;
	public FootprintLoadTask(FootprintMgrActivity activity, int mode,
			XListView xList, PageController paginator) {
		super(activity, mode, xList, paginator, true);
		this.activity=activity;
		this.xListView = xList;
		setRefreshTimeSource(new FootprintMineRefreshTimeStore(this), activity.app.getTimeTexts());
	}

	@Override
	public List<Footprint> fetchItems(int mode, int pagingOffset,
			int count) {
		return activity.app.getClient().listMyFootprints(activity, activity.app.getCurrentUser().token, pagingOffset,
				count);
	}
	
	@Override
	public ListDataAdapter<Footprint> createAdapter() {
		return new FootprintAdapter(activity, activity.imageLoader, activity.app.getTimeTexts(), getItems(),
				activity.app, xListView);
	}

	@Override
	public void retryLoad(int mode) {
		new FootprintLoadTask(activity, mode, getView(), getPager()).execute();
	}
}
