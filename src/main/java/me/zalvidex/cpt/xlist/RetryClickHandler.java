package me.zalvidex.cpt.xlist;

import android.view.View;

/**
 * Puts the view back into the loading state, then hands off to the task's own retry logic.
 */
class RetryClickHandler implements View.OnClickListener {
    final RefreshTask owner;
    private final int mode;

    RetryClickHandler(RefreshTask task, int mode) {
        owner = task;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        // show loading again.
        owner.view.showLoading();
        // fetch again.
        owner.retryLoad(mode);
    }
}
