/*
 * Back button listener for the post editor. It only finishes the activity, so nothing else is done
 * with the editor's content here.
 */
package me.zalvidex.tieba;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * close 发帖页listener
 *
 */
class TiebaCreateBackClickListener implements OnClickListener {
    final TiebaCreateActivity activity;
    TiebaCreateBackClickListener(TiebaCreateActivity activity) {
        this.activity = activity;
    }

    /**
     * Closes the post page; no result is set here.
     */
    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
