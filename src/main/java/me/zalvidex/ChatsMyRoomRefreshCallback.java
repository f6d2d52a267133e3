/*
 * Selecting the fourth tab reloads the user's own room list through the client with task mode 0.
 */
package me.zalvidex;

import me.zalvidex.cpt.OnTabSelectListener;

class ChatsMyRoomRefreshCallback implements OnTabSelectListener {

    final ChatsActivity activity;

    ChatsMyRoomRefreshCallback(final ChatsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected() {
        new MyRoomListLoader(activity, 0, activity.fourthTabList, activity.fourthPageState)
        .execute();
    }


}
