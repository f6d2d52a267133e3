/*
 * Click handler that closes the add-more screen by finishing its activity, keeping nothing typed
 * or picked.
 */
package me.zalvidex.footprint;

import android.view.View;

class FootprintAddMoreCancelListener implements View.OnClickListener {

    final FootprintAddMoreActivity activity;


    FootprintAddMoreCancelListener(FootprintAddMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
