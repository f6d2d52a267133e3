/*
 * Handles taps on the retry control of a list fed by DataLoadTask. It keeps the load mode, so the
 * repeated request uses the mode that failed.
 */
package me.zalvidex.cpt.xlist;

import android.view.View;

/**
 * DataLoadTask's counterpart of RetryClickHandler: puts the list back into the loading state,
 * then hands off to the task's own retry logic.
 */
class DataRetryClickHandler implements View.OnClickListener {
    final DataLoadTask<?> owner;
    private final int mode;

    /**
     * mode is passed to retryLoad unchanged.
     */
    DataRetryClickHandler(DataLoadTask<?> task, int mode) {
        owner = task;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        // show loading again.
        owner.getListView().showLoading();
        // fetch again.
        owner.retryLoad(mode);
    }
}
