/*
 * Fetches pages of the user's own comments and shows them through CommentListAdapter. fetchItems
 * asks the client, with the user's token, for the slice given by offset and limit. createAdapter
 * wraps the loader's item list, and retryLoad starts a new loader on the same list view and pager
 * with the requested mode.
 */
package me.zalvidex.tieba;

import java.util.List;

import me.zalvidex.cpt.xlist.ListDataAdapter;
import me.zalvidex.cpt.xlist.PageController;
import me.zalvidex.cpt.xlist.RefreshTask;
import me.zalvidex.cpt.xlist.XListView;
import me.zalvidex.info.TiebaComment;

/**
 * Loads the user's own comments into a paged list. Its refresh time is stored through
 * MyCommentRefreshTimeStore.
 */
class MyCommentLoader extends RefreshTask<TiebaComment> {
	/**
	 * Always 0 here; it is sent to the client as the comment list type.
	 */
	private int type = 0;
	
	final TiebaMgrActivity activity;
	
	public MyCommentLoader(TiebaMgrActivity activity, int mode, XListView view, PageController pages) {
		super(activity, mode, view, pages, true);
		this.activity = activity;
		
		setRefreshTimeSource(new MyCommentRefreshTimeStore(this), activity.app.getTimeTexts());
	}
	
	@Override
	public List<TiebaComment> fetchItems(int param, int offset, int limit) {
		return activity.app.getClient().listMyTiebaComments(activity, activity.app.getCurrentUser().token, type, offset, limit);
	}
	
	@Override
	public ListDataAdapter<TiebaComment> createAdapter() {
		return new CommentListAdapter(activity, activity.imageLoader, activity.app.getTimeTexts(), getItems(), activity.app);
	}
	
	@Override
	public void retryLoad(int param) {
		(new MyCommentLoader(activity, param, getView(), getPager())).execute(new String[0]);
	}
}
