/*
 * Click handler for a dialog button on the chats screen; it holds the activity and the dialog,
 * both fixed at construction.
 */
package me.zalvidex;

import android.app.Dialog;
import android.view.View;

class ChatsLocateRetryClickListener implements View.OnClickListener {
    final ChatsActivity activity;
    private final Dialog dialog;

    ChatsLocateRetryClickListener(final ChatsActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Starts a new location lookup from the dialog's button, then closes the dialog.
     */
    @Override
    public void onClick(View view) {
        activity.locate();
        // locate is called before dismiss, so it starts while the dialog is still showing.
        dialog.dismiss();
    }
}
