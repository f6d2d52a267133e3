/*
 * Keeps the footprint message loader's last refresh time in "home.footprintMessage.lutk". That key
 * is its own, unlike the type1 key the four footprint stores share, and -1 is the default on read.
 */
package me.zalvidex.footprint;

import me.zalvidex.cpt.xlist.RefreshTimeStore;

class FootprintMessageRefreshTimeStore implements RefreshTimeStore {
    final FootprintMessageListLoader task;

    FootprintMessageRefreshTimeStore(FootprintMessageListLoader task) {
        this.task = task;
    }

    @Override
    public int getRefreshTime() {
        return this.task.activity.app.getIntPref("home.footprintMessage.lutk", -1);
    }

    @Override
    public void setRefreshTime(int refreshTime) {
        this.task.activity.app.putIntPref("home.footprintMessage.lutk", refreshTime);
    }
}
