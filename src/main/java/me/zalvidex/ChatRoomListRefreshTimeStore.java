/*
 * RefreshTimeStore for ChatRoomListLoader that keeps the last refresh time as an int preference,
 * reached through the loader's activity and app.
 */
package me.zalvidex;

import me.zalvidex.cpt.xlist.RefreshTimeStore;

class ChatRoomListRefreshTimeStore implements RefreshTimeStore{

    final ChatRoomListLoader loader;

    ChatRoomListRefreshTimeStore(final ChatRoomListLoader loader) {
        this.loader = loader;
    }

    @Override
    public int getRefreshTime() {
        // Returns -1 when this tab has never stored a refresh time. Each tab uses a separate key.
        return loader.activity.app.getIntPref("chats.p2p.lutk", -1);
    }

    @Override
    public void setRefreshTime(final int refreshTime) {
        // Overwrites the stored value; getRefreshTime returns it from then on.
        loader.activity.app.putIntPref("chats.p2p.lutk", refreshTime);
    }
}
