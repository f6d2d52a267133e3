/*
 * Sends a like for the shown tieba by running LikeTiebaTask when the like button is clicked.
 */
package me.zalvidex.tieba;

import android.view.View;

class TiebaLikeClickListener implements View.OnClickListener {

    final TiebaDetailActivity activity;

    TiebaLikeClickListener(TiebaDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Each click starts a new task. LikeTiebaTask skips the request while likePending is set.
     */
    @Override
    public void onClick(View v) {
        // An AsyncTask can execute only once, hence a fresh one per click.
        new LikeTiebaTask(activity).execute();
    }
}
