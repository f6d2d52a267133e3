/*
 * RefreshTimeStore for ChatsRoomLoader, backed by an int preference reached through the loader's
 * activity and app.
 */
package me.zalvidex;

import me.zalvidex.cpt.xlist.RefreshTimeStore;

class ChatsRoomRefreshTimeStore implements RefreshTimeStore {

    final ChatsRoomLoader loader;

    ChatsRoomRefreshTimeStore(final ChatsRoomLoader loader) {
        this.loader = loader;
    }

    @Override
    public int getRefreshTime() {
        // Returns -1 until a refresh time for the first tab is stored.
        return loader.activity.app.getIntPref("chats.room.lutk", -1);
    }

    @Override
    public void setRefreshTime(final int refreshTime) {
        // Overwrites any earlier value under the same key.
        loader.activity.app.putIntPref("chats.room.lutk", refreshTime);
    }
}
