/*
 * Shows or hides bottomBar, llBottomBar and tabBar together on each confirmed single tap, with
 * barsVisible recording their current state.
 */
package me.zalvidex.footprint;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class FootprintImageTapGestureListener extends GestureDetector.SimpleOnGestureListener {
    final FootprintImageActivity activity;

    FootprintImageTapGestureListener(FootprintImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (this.activity.barsVisible) {
            this.activity.bottomBar.setVisibility(View.GONE);
            this.activity.llBottomBar.setVisibility(View.GONE);
            this.activity.tabBar.setVisibility(View.GONE);
            this.activity.barsVisible = false;
        } else {
            this.activity.bottomBar.setVisibility(View.VISIBLE);
            this.activity.llBottomBar.setVisibility(View.VISIBLE);
            this.activity.tabBar.setVisibility(View.VISIBLE);
            this.activity.barsVisible = true;
        }
        // Returning false reports the tap as not consumed.
        return false;
    }
}
