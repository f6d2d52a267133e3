/*
 * Runs one search query page by page for a results tab and renders the matches with
 * TiebaListAdapter. The type chosen at construction is sent with every fetch and kept by
 * retryLoad, so each tab's list stays on its own search type.
 */
package me.zalvidex.tieba;

import java.util.List;

import me.zalvidex.cpt.xlist.ListDataAdapter;
import me.zalvidex.cpt.xlist.PageController;
import me.zalvidex.cpt.xlist.RefreshTask;
import me.zalvidex.cpt.xlist.XListView;
import me.zalvidex.info.Tieba;

class SearchResultLoader extends RefreshTask<Tieba> {
	final TiebaSearchResultActivity activity;
	private int type;
	
	public SearchResultLoader(TiebaSearchResultActivity activity, int mode, int type, XListView view, PageController pages) {
		super(activity, mode, view, pages, true);
		this.activity = activity;
		this.type = type;
		
		setRefreshTimeSource(new SearchResultRefreshTimeStore(this), activity.app.getTimeTexts());
	}
	
	@Override
	public List<Tieba> fetchItems(int param, int offset, int limit) {
		// The search text is read from the activity at each fetch, so a changed query applies from
		// the next load on.
		return activity.app.getClient().searchTiebas(activity, activity.app.getCurrentUser().token,
				type, activity.searchName,
				offset, limit);
	}
	
	@Override
	public ListDataAdapter<Tieba> createAdapter() {
		return new TiebaListAdapter(activity, activity.imageLoader, activity.app.getTimeTexts(), getItems(), null, activity.app);
	}
	
	@Override
	public void retryLoad(int param) {
		(new SearchResultLoader(activity, param, type, getView(), getPager())).execute(new String[0]);
	}
}
