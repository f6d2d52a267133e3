/*
 * Persists the comment list's refresh value for FootprintCommentListTask in the application's int
 * preferences, reaching the app through the task's activity.
 */
package me.zalvidex.footprint;

import me.zalvidex.cpt.xlist.RefreshTimeStore;

/**
 * Keeps the refresh value in one app-wide int preference.
 */
class FootprintCommentRefreshTimeStore implements RefreshTimeStore {

    /**
     * Only its activity is used, to reach the app.
     */
    final FootprintCommentListTask loader;


    FootprintCommentRefreshTimeStore(FootprintCommentListTask loader){
        this.loader = loader;
    }

    @Override
    public int getRefreshTime() {
        // -1 when nothing has been stored. The key has no fpid, so all footprints share it.
        return this.loader.activity.app.getIntPref("fpComment.type1.lutk", -1);
    }

    @Override
    public void setRefreshTime(int time) {
        this.loader.activity.app.putIntPref("fpComment.type1.lutk", time);
    }
}
