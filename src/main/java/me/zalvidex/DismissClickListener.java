/*
 * Handles the "not now" choice in the update dialog: it goes on to the login check and closes the
 * dialog.
 */
package me.zalvidex;

import android.app.Dialog;
import android.view.View;

/**
 * Implementation of not now button {@link android.view.View.OnClickListener}.
 * Pre-check login and dismiss the update dialog.
 */
class DismissClickListener implements View.OnClickListener {

    final StartActivity activity;
    private final Dialog dialog;

    DismissClickListener(StartActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The login check runs first, so StartActivity proceeds even though the update is skipped;
        // the dialog is dismissed afterwards.
        activity.checkLogin();
        dialog.dismiss();
    }

}
