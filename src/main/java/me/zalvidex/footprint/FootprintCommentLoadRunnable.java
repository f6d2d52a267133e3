/*
 * Runnable that starts a mode-1 comment list load for the activity's current footprint, the same
 * mode the pull-to-refresh handler uses.
 */
package me.zalvidex.footprint;

class FootprintCommentLoadRunnable implements Runnable {

    final FootprintCommentActivity activity;

    FootprintCommentLoadRunnable(FootprintCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new FootprintCommentListTask(activity, activity.footprint.fpid, 1, activity.listView, activity.pager).execute(new String[0]);
    }
}
