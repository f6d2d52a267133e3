/*
 * Loads pages of tiebas found through the user's comments and renders them with TiebaListAdapter.
 * TiebaMgrPageListener starts it with mode 1 on refresh and mode 2 on load more, and retryLoad
 * rebuilds it with the same list view and pager.
 */
package me.zalvidex.tieba;

import java.util.List;

import me.zalvidex.cpt.xlist.ListDataAdapter;
import me.zalvidex.cpt.xlist.PageController;
import me.zalvidex.cpt.xlist.RefreshTask;
import me.zalvidex.cpt.xlist.XListView;
import me.zalvidex.info.Tieba;

class MyLikeLoader extends RefreshTask<Tieba> {
	final TiebaMgrActivity activity;
	
	public MyLikeLoader(TiebaMgrActivity activity, int mode, XListView view, PageController pages) {
		super(activity, mode, view, pages, true);
		
		this.activity = activity;
		
		setRefreshTimeSource(new MyLikeRefreshTimeStore(this), activity.app.getTimeTexts());
	}
	
	@Override
	public List<Tieba> fetchItems(int param, int offset, int limit) {
		// The param argument is ignored; the client always receives the fixed value 1 together
		// with the offset and limit.
		return activity.app.getClient().listTiebasByMyComment(activity, activity.app.getCurrentUser().token,
				1, offset, limit);
	}
	
	@Override
	public ListDataAdapter<Tieba> createAdapter() {
		return new TiebaListAdapter(activity, activity.imageLoader, activity.app.getTimeTexts(), getItems(), null, activity.app);
	}
	
	@Override
	public void retryLoad(int param) {
		(new MyLikeLoader(activity, param, getView(), getPager())).execute(new String[0]);
	}
}
