/*
 * Loads the replies of one comment into a nested list, fetching pages from the app's client and
 * showing them through a TiebaCommentAdapter. Both constructors hand the owning
 * ReplyCommentAdapter's context, the mode, the list view and the pager to DataLoadTask. The second
 * constructor also passes in an initial reply list and keeps it, so that a retry rebuilds the task
 * with that same list.
 */
package me.zalvidex.tieba;

import java.util.List;

import me.zalvidex.cpt.xlist.DataLoadTask;
import me.zalvidex.cpt.xlist.LinearLayoutListView;
import me.zalvidex.cpt.xlist.ListDataAdapter;
import me.zalvidex.cpt.xlist.PageController;
import me.zalvidex.info.TiebaComment;

class ReplyLoadTask extends DataLoadTask<TiebaComment> {
	final ReplyCommentAdapter adapter;
	
	/**
	 * Null when the task is built without a seed list; retryLoad uses this to choose which
	 * constructor to call.
	 */
	private List<TiebaComment> replies;
	private long commentId = 0;

	public ReplyLoadTask(ReplyCommentAdapter adapter, long commentId, int mode,
			LinearLayoutListView listView, PageController pager) {
		super(adapter.context, mode, listView, pager);
		this.adapter = adapter;
		this.commentId = commentId;
	}

	public ReplyLoadTask(ReplyCommentAdapter adapter, long commentId, int mode,
			LinearLayoutListView listView, PageController pager,
			List cmts) {
		super(adapter.context, mode, listView, pager, cmts);
		this.adapter = adapter;
		this.commentId = commentId;
		this.replies = cmts;
	}

	@Override
	public List<TiebaComment> fetchItems(int mode, int offset, int limit) {
		// Fetches by commentId with the current user's token. Only offset and limit reach the
		// client; mode is not passed.
		return adapter.app.getClient().listTiebaCommentReplies(
				adapter.activity, adapter.app.getCurrentUser().token, commentId, offset, limit);
	}

	@Override
	public ListDataAdapter<TiebaComment> createAdapter() {
		// Each load wraps getItems() in a new TiebaCommentAdapter, so reply rows use the comment
		// row layout with a report button and report against adapter.tieba.
		return new TiebaCommentAdapter(adapter.activity, adapter.imageLoader, adapter.app.getTimeTexts(), getItems(),
				adapter.app, adapter.tieba);
	}

	@Override
	public void retryLoad(int mode) {
		// A retry keeps the same comment, list view and pager, and keeps the seed list when there
		// was one; only the mode comes from the caller.
		if (replies == null)
			new ReplyLoadTask(adapter, commentId, mode, getListView(), getPager()).execute();
		else
			new ReplyLoadTask(adapter, commentId, mode, getListView(), getPager(), replies).execute();
	}
}
