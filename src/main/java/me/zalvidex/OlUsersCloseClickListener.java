/*
 * Ends the held OlUsersActivity whenever the attached view is clicked; which view was clicked does
 * not matter.
 */
package me.zalvidex;

import android.view.View;

/**
 * Close this activity.
 */
class OlUsersCloseClickListener implements View.OnClickListener {

    final OlUsersActivity activity;

    OlUsersCloseClickListener(OlUsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
