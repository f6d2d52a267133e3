/*
 * Click handler that leaves the comment screen by finishing its activity; no result is set for the
 * caller.
 */
package me.zalvidex.footprint;

import android.view.View;

class FootprintCommentCloseListener implements View.OnClickListener {

    final FootprintCommentActivity activity;


    FootprintCommentCloseListener(FootprintCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
