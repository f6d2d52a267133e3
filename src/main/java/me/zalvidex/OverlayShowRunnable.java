/*
 * Reveals the previous and next step buttons on the map screen; because it changes views, it must
 * run on the UI thread.
 */
package me.zalvidex;

import android.view.View;

/**
 * Show navigation buttons
 */
class OverlayShowRunnable implements Runnable {

    final MapViewActivity activity;

    OverlayShowRunnable(MapViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.preButton.setVisibility(View.VISIBLE);
        activity.nextButton.setVisibility(View.VISIBLE);
    }
}
