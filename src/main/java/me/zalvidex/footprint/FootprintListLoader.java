/*
 * Loads pages of footprints into an XListView through the RefreshTask paging base class, which
 * calls fetchItems and createAdapter. Each retry starts a fresh loader with the same view and page
 * controller.
 */
package me.zalvidex.footprint;

import java.util.List;

import me.zalvidex.cpt.xlist.ListDataAdapter;
import me.zalvidex.cpt.xlist.PageController;
import me.zalvidex.cpt.xlist.RefreshTask;
import me.zalvidex.cpt.xlist.XListView;
import me.zalvidex.info.Footprint;

class FootprintListLoader extends RefreshTask<Footprint> {

	final FootprintActivity activity;
	XListView xlistView;

	public FootprintListLoader(FootprintActivity activity, int pullMode,
			XListView xlistView, PageController pc) {
		super(activity, pullMode, xlistView, pc, true);
		this.activity = activity;
		this.xlistView = xlistView;
		setRefreshTimeSource(new FootprintFeedRefreshTimeStore(this), activity.app.getTimeTexts());
	}

	@Override
	public List<Footprint> fetchItems(int pullMode, int offset, int limit) {
		// The 0L argument and the pager's offset and limit go straight to the client, and the
		// current user's token authenticates the request.
		return activity.app.getClient().listFootprints(
				activity, activity.app.getCurrentUser().token, 0L, offset, limit);
	}

	@Override
	public ListDataAdapter<Footprint> createAdapter() {
		return new FootprintFeedAdapter(activity, activity.imageLoader, 
				activity.app.getTimeTexts(), getItems(), activity.app, xlistView);
	}
	
	@Override
	public void retryLoad(int pullMode) {
		// An AsyncTask instance runs only once, so a retry builds a new loader instead of
		// executing this one again.
		new FootprintListLoader(activity, pullMode, getView(), getPager())
				.execute();
	}
	
}
