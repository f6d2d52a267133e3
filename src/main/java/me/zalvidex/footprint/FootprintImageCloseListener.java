/*
 * Closes the footprint image viewer by finishing FootprintImageActivity when clicked.
 */
package me.zalvidex.footprint;

import android.view.View;

class FootprintImageCloseListener implements View.OnClickListener {
    final FootprintImageActivity activity;

    FootprintImageCloseListener(FootprintImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
