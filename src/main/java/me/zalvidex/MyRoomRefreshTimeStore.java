/*
 * Keeps a list refresh time as an int preference under "chats.room.myroom", reached through the
 * loader's activity app; each set is committed at once, so the next get sees it.
 */
package me.zalvidex;

import me.zalvidex.cpt.xlist.RefreshTimeStore;

class MyRoomRefreshTimeStore implements RefreshTimeStore{

    final MyRoomListLoader loader;

    MyRoomRefreshTimeStore(final MyRoomListLoader loader) {
        this.loader = loader;
    }

    @Override
    public int getRefreshTime() {
        // Returns -1 until a refresh time for the fourth tab is stored.
        return loader.activity.app.getIntPref("chats.room.myroom", -1);
    }

    @Override
    public void setRefreshTime(final int refreshTime) {
        loader.activity.app.putIntPref("chats.room.myroom", refreshTime);
    }
}
