/*
 * Switches the detail screen to its comments tab. The comments tab is marked selected and the
 * likes tab is not, the comment list is shown and the like list hidden, and comments are reloaded.
 */
package me.zalvidex.tieba;

import android.view.View;

import me.zalvidex.cpt.xlist.PageController;

class TiebaCommentsTabClickListener implements View.OnClickListener {

    final TiebaDetailActivity activity;

    TiebaCommentsTabClickListener(TiebaDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Replaces commentsPager with a new PageController(0, 20) before reloading with mode 0, so
     * earlier paging state of this list is dropped.
     */
    @Override
    public void onClick(View v) {
        this.activity.commentsLayout.setSelected(true);
        this.activity.likesLayout.setSelected(false);
        this.activity.commentList.setVisibility(View.VISIBLE);
        this.activity.likeList.setVisibility(View.GONE);
        this.activity.commentsPager = new PageController(0, 20);
        // The pager is assigned first, so this loader and later load-more calls share the same
        // pager.
        new DefaultCommentListLoader(activity, activity.tieba.tid, 0, activity.commentList, activity.commentsPager).execute();
    }
}
