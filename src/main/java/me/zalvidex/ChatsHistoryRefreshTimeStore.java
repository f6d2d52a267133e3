/*
 * RefreshTimeStore for ChatsHistoryLoader, backed by an int preference reached through the
 * loader's activity and app.
 */
package me.zalvidex;

import me.zalvidex.cpt.xlist.RefreshTimeStore;

class ChatsHistoryRefreshTimeStore implements RefreshTimeStore{

    final ChatsHistoryLoader loader;

    ChatsHistoryRefreshTimeStore(final ChatsHistoryLoader loader) {
        this.loader = loader;
    }

    @Override
    public int getRefreshTime() {
        // Returns -1 until a history refresh time is stored. The key is separate from the other
        // tabs.
        return loader.activity.app.getIntPref("chats.roomhistory.lutk", -1);
    }

    @Override
    public void setRefreshTime(final int refreshTime) {
        // Overwrites the stored value; getRefreshTime returns it from then on, across screens that
        // share the app.
        loader.activity.app.putIntPref("chats.roomhistory.lutk", refreshTime);
    }
}
