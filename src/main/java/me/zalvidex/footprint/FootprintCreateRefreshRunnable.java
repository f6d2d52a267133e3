package me.zalvidex.footprint;

/**
 * Runnable whose run calls the create activity's updateAvatars, so the refresh can be scheduled as
 * a task.
 */
class FootprintCreateRefreshRunnable implements Runnable {
    final FootprintCreateActivity activity;

    FootprintCreateRefreshRunnable(FootprintCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.updateAvatars();
    }
}
