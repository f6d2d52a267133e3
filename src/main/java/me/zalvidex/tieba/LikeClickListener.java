package me.zalvidex.tieba;

import android.view.View;

class LikeClickListener implements View.OnClickListener {

    final TiebaDetailActivity activity;

    LikeClickListener(TiebaDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Each click starts a new task. LikeTiebaTask skips the request while its loaded flag is set.
     */
    @Override
    public void onClick(View v) {
        new LikeTiebaTask(activity).execute();
    }
}
