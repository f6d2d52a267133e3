/*
 * Pull-to-refresh and load-more handler for the comment list; each event starts a new
 * FootprintCommentListTask for the stored fpid, with mode 1 to refresh and mode 2 to load more.
 */
package me.zalvidex.footprint;

import me.zalvidex.cpt.xlist.XListActionListener;
import me.zalvidex.cpt.xlist.XListView;

class FootprintCommentRefreshListener implements XListActionListener {

    final FootprintCommentActivity activity;

    private final XListView listView;

    private final long fpid;


    FootprintCommentRefreshListener(FootprintCommentActivity activity, long fpid, XListView listView) {
        this.activity = activity;
        this.fpid = fpid;
        this.listView = listView;
    }

    @Override
    public void onRefresh() {
        // The pager is read from the activity on each call, while the list view and fpid are fixed
        // at construction.
        new FootprintCommentListTask(activity, this.fpid, 1, this.listView, activity.pager).execute(new String[0]);
    }

    @Override
    public void onLoadMore() {
        new FootprintCommentListTask(activity, this.fpid, 2, this.listView, activity.pager).execute(new String[0]);
    }
}
