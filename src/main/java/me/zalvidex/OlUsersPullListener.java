package me.zalvidex;

import me.zalvidex.cpt.xlist.XListActionListener;

/**
 * Refresh and load-more of the room's online users list.
 */
class OlUsersPullListener implements XListActionListener {

    final ChatOlUsersActivity activity;

    OlUsersPullListener(ChatOlUsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        new OlUsersListTask(activity, 1, activity.listView, activity.pager).execute();
    }

    @Override
    public void onLoadMore() {
        new OlUsersListTask(activity, 2, activity.listView, activity.pager).execute();
    }
}
