/*
 * Turns the online-users list's pull-to-refresh and load-more gestures into list tasks.
 */
package me.zalvidex;

import me.zalvidex.cpt.xlist.XListActionListener;

/**
 * Implementation of list action listener.
 */
class OlUsersLoadListener implements XListActionListener {

    final OlUsersActivity activity;

    OlUsersLoadListener(OlUsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Refresh passes 1 and load-more passes 2. Both share the activity's listView and
        // pageParams, so each task sees the current paging state.
        new OlUsersListTask(activity, 1, activity.listView,
                activity.pageParams).execute();
    }

    @Override
    public void onLoadMore() {
        new OlUsersListTask(activity, 2, activity.listView,
                activity.pageParams).execute();
    }
}
