/*
 * Ends the HomeActivity held by a HomeLocateRetryCallback, which posts this after a failed
 * location fix.
 */
package me.zalvidex;

class FinishActivityRunnable implements Runnable{
    final HomeLocateRetryCallback callback;

    FinishActivityRunnable(final HomeLocateRetryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.finish();
    }
}
