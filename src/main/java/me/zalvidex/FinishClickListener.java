/*
 * Closes the map screen when its view is clicked.
 */
package me.zalvidex;

import android.view.View;

/**
 * Finish the activity.
 */
class FinishClickListener implements View.OnClickListener {

    final MapViewActivity activity;

    FinishClickListener(MapViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
