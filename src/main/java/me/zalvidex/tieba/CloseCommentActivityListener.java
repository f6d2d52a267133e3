/*
 * Closes the comment creation screen on click by calling finish on the activity given at
 * construction.
 */
package me.zalvidex.tieba;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * close 发评论页listener
 *
 */
class CloseCommentActivityListener implements OnClickListener {
    final TiebaCommentCreateActivity activity;
    CloseCommentActivityListener(TiebaCommentCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
