/*
 * Starts a FootprintImageLaudTask on click to toggle the current user's like of the shown
 * footprint.
 */
package me.zalvidex.footprint;

import android.view.View;

class FootprintImageLaudListener implements View.OnClickListener {
    final FootprintImageActivity activity;

    FootprintImageLaudListener(FootprintImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new FootprintImageLaudTask(this.activity).execute(new Object[0]);
    }
}
