/*
 * Switches the detail screen to the likes tab. It marks the likes tab selected, swaps which list
 * is visible and reloads the likes list with a fresh pager.
 */
package me.zalvidex.tieba;

import android.view.View;

import me.zalvidex.cpt.xlist.PageController;

class TiebaLikesTabClickListener implements View.OnClickListener {

    final TiebaDetailActivity activity;

    TiebaLikesTabClickListener(TiebaDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Replaces likesPager with a new PageController(0, 20) before reloading with mode 0, so
     * earlier paging state of this list is dropped.
     */
    @Override
    public void onClick(View v) {
        this.activity.commentsLayout.setSelected(false);
        this.activity.likesLayout.setSelected(true);
        this.activity.commentList.setVisibility(View.GONE);
        this.activity.likeList.setVisibility(View.VISIBLE);
        this.activity.likesPager = new PageController(0, 20);
        // Loads with mode 0 on the new pager; later load-more calls on likeList reuse this pager
        // with mode 2.
        new LatestCommentListLoader(activity, activity.tieba.tid, 0, activity.likeList, activity.likesPager).execute();
    }
}
