/*
 * Connects the comment list's refresh and load-more gestures to TiebaDetailActivity.
 */
package me.zalvidex.tieba;

import me.zalvidex.cpt.xlist.XListActionListener;

class TiebaCommentListListener implements XListActionListener {

    final TiebaDetailActivity activity;

    TiebaCommentListListener(TiebaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // do nothing
    }

    /**
     * Pull-to-refresh does nothing. Load-more asks for the next comment page with mode 2 through
     * the shared commentsPager.
     */
    @Override
    public void onLoadMore() {
        // A new loader is built for every load-more and is given activity.commentsPager as it is
        // at that moment. If the comments tab has replaced the pager, paging continues from the
        // new one.
        new DefaultCommentListLoader(activity, activity.tieba.tid, 2, activity.commentList, activity.commentsPager).execute();
    }
}
