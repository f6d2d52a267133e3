/*
 * Closes the tieba detail screen when its back control is clicked.
 */
package me.zalvidex.tieba;

import android.view.View;

class TiebaDetailBackClickListener implements View.OnClickListener {

    final TiebaDetailActivity activity;

    TiebaDetailBackClickListener(TiebaDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Finishes the detail screen. No result is set here.
     */
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
