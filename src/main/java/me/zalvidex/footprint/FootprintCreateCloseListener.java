/*
 * Closes the footprint creation screen when clicked by finishing the activity.
 */
package me.zalvidex.footprint;

import android.view.View;

class FootprintCreateCloseListener implements View.OnClickListener {
    final FootprintCreateActivity activity;

    FootprintCreateCloseListener(FootprintCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
