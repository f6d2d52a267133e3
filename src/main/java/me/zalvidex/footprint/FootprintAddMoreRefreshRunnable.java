/*
 * Runnable wrapper so the add-more activity's refreshView can be scheduled wherever a Runnable is
 * accepted.
 */
package me.zalvidex.footprint;

class FootprintAddMoreRefreshRunnable implements Runnable {

    final FootprintAddMoreActivity activity;

    FootprintAddMoreRefreshRunnable(FootprintAddMoreActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshView();
    }
}
