package me.zalvidex;

import android.view.View;

/**
 * Close this activity.
 */
class CloseClickListener2 implements View.OnClickListener {

    final OlUsersActivity activity;

    CloseClickListener2(OlUsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
