/*
 * Pages more replies into one comment's nested list when the list asks to load more.
 * Pull-to-refresh does nothing here.
 */
package me.zalvidex.tieba;

import me.zalvidex.cpt.xlist.PageController;
import me.zalvidex.cpt.xlist.XListActionListener;
import me.zalvidex.info.TiebaComment;

class ReplyListViewListener implements XListActionListener {
	final ReplyCommentAdapter adapter;
	
	private final ReplyViewHolder holder;
	private final TiebaComment comment;

	ReplyListViewListener(ReplyCommentAdapter adapter,
			ReplyViewHolder holder, TiebaComment comment) {
		this.adapter = adapter;
		this.holder = holder;
		this.comment = comment;
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// The pager lives in the holder and bindView replaces it on each bind; it is created here
		// only when missing, with the same (0, 10) arguments.
		if (holder.replyPage == null)
			holder.replyPage = new PageController(0, 10);
		// Mode 2 with no seed list, so the replies come from the client request for comment.tcid.
		new ReplyLoadTask(adapter, comment.tcid, 2,
				holder.replyList, holder.replyPage).execute();
	}
}
