/*
 * Selecting the third tab reloads its history list with task mode 0, the same mode the other first
 * loads in this package use.
 */
package me.zalvidex;

import me.zalvidex.cpt.OnTabSelectListener;

class ChatsHistoryRefreshCallback implements OnTabSelectListener {

    final ChatsActivity activity;

    ChatsHistoryRefreshCallback(final ChatsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected() {
        new ChatsHistoryLoader(activity, 0, activity.thirdTabList,activity.thirdPageState).execute();
    }
}
