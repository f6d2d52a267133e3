/*
 * Keeps the online users list's last refresh time in the int preference "home.oluser.lutk",
 * reached through the task's activity app; -1 comes back until one is saved.
 */
package me.zalvidex;

import me.zalvidex.cpt.xlist.RefreshTimeStore;

/**
 * Implementation of {@link RefreshTimeStore}
 */
class OlUsersRefreshTimeStore implements RefreshTimeStore {

    final OlUsersListTask task;

    OlUsersRefreshTimeStore(OlUsersListTask task) {
        this.task = task;
    }

    @Override
    public int getRefreshTime() {
        return task.activity.app.getIntPref("home.oluser.lutk", -1);
    }

    @Override
    public void setRefreshTime(int lastTime) {
        task.activity.app.putIntPref("home.oluser.lutk", lastTime);
    }
}
