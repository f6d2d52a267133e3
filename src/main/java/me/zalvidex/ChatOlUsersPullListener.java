/*
 * Pull listener for the online users list that starts a new ChatOlUsersListTask for each gesture.
 */
package me.zalvidex;

import me.zalvidex.cpt.xlist.XListActionListener;

/**
 * Refresh and load-more of the room's online users list.
 */
class ChatOlUsersPullListener implements XListActionListener {

    final ChatOlUsersActivity activity;

    ChatOlUsersPullListener(ChatOlUsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Operate 1 is refresh and 2 is load-more; both share listView and pager.
        new ChatOlUsersListTask(activity, 1, activity.listView, activity.pager).execute();
    }

    @Override
    public void onLoadMore() {
        new ChatOlUsersListTask(activity, 2, activity.listView, activity.pager).execute();
    }
}
