/*
 * Paging callbacks for the detail screen's likeList: pull-to-refresh is ignored, and load-more
 * fetches the next page through LatestCommentListLoader.
 */
package me.zalvidex.tieba;

import me.zalvidex.cpt.xlist.XListActionListener;

class TiebaLikeListListener implements XListActionListener {

    final TiebaDetailActivity activity;

    TiebaLikeListListener(TiebaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // do nothing
    }

    /**
     * Load-more for the second list asks for the next page with mode 2 through likesPager, using
     * order 1.
     */
    @Override
    public void onLoadMore() {
        // This reuses whatever likesPager TiebaLikesTabClickListener last installed, so paging
        // continues from there.
        new LatestCommentListLoader(activity, activity.tieba.tid, 2, activity.likeList, activity.likesPager).execute();
    }
}
