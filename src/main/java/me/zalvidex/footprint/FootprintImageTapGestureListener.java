package me.zalvidex.footprint;

import android.view.GestureDetector;
import android.view.MotionEvent;

class FootprintImageTapGestureListener extends GestureDetector.SimpleOnGestureListener {
    final FootprintImageActivity activity;

    FootprintImageTapGestureListener(FootprintImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (this.activity.barsVisible) {
            this.activity.bottomBar.setVisibility(8);
            this.activity.llBottomBar.setVisibility(8);
            this.activity.tabBar.setVisibility(8);
            this.activity.barsVisible = false;
        } else {
            this.activity.bottomBar.setVisibility(0);
            this.activity.llBottomBar.setVisibility(0);
            this.activity.tabBar.setVisibility(0);
            this.activity.barsVisible = true;
        }
        return false;
    }
}
