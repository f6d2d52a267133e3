/*
 * Click handler for a dialog button on the home screen; it holds the activity and the dialog, both
 * fixed at construction.
 */
package me.zalvidex;

import android.app.Dialog;
import android.view.View;

class HomeLocateRetryClickListener implements View.OnClickListener {

    final HomeActivity activity;
    private final Dialog dialog;

    HomeLocateRetryClickListener(final HomeActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Restarts locating from the dialog's button, then closes the dialog.
        activity.restartLocate();
        dialog.dismiss();
    }
}
