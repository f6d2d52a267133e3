/*
 * Lets the xlist keep its last refresh time across runs by reading and writing an int preference
 * through the loader's activity app.
 */
package me.zalvidex.tieba;

import me.zalvidex.cpt.xlist.RefreshTimeStore;

/**
 * Stores the last refresh time in the app-wide int preference "tieba.bytype.lutk".
 */
class TiebaListRefreshTimeStore implements RefreshTimeStore {
    /**
     * Used only to reach loader.activity.app.
     */
    final TiebaListLoader loader;
    TiebaListRefreshTimeStore(TiebaListLoader loader) {
        this.loader = loader;
    }

    @Override
    public int getRefreshTime() {
        // Gives -1 when nothing has been stored yet.
        return loader.activity.app.getIntPref("tieba.bytype.lutk", -1);
    }

    @Override
    public void setRefreshTime(final int value) {
        // One key for every loader, whatever its categoryId.
        loader.activity.app.putIntPref("tieba.bytype.lutk", value);
    }
}
