/*
 * Wires the first tab's pull gestures to fresh ChatsRoomLoader runs on the first tab's list and
 * pager. A refresh passes task mode 1 and loading more passes mode 2.
 */
package me.zalvidex;

import me.zalvidex.cpt.xlist.XListActionListener;

class ChatsListLoadListener implements XListActionListener {

    final ChatsActivity activity;

    ChatsListLoadListener(final ChatsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        new ChatsRoomLoader(activity, 1, activity.firstTabList,
                activity.firstPageState).execute();
    }

    @Override
    public void onLoadMore() {
        new ChatsRoomLoader(activity, 2, activity.firstTabList,
                activity.firstPageState).execute();
    }
}
