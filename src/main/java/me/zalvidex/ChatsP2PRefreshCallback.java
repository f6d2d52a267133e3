/*
 * Tab selection callback for the chats screen's second tab. Mode 0 differs from the 1 and 2 that
 * ChatsP2PRefreshListener passes for refresh and load-more.
 */
package me.zalvidex;

import me.zalvidex.cpt.OnTabSelectListener;

class ChatsP2PRefreshCallback implements OnTabSelectListener {

    final ChatsActivity activity;

    ChatsP2PRefreshCallback(final ChatsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected() {
        // Reloads the second tab with task mode 0 every time the tab is selected.
        new ChatRoomListLoader(activity, 0, activity.secondTabList,
                activity.secondPageState).execute();
    }
}
