/*
 * Starts downloading the offered version when the update button in the update dialog is pressed.
 */
package me.zalvidex;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import me.zalvidex.info.Version;

/**
 * Implementation of update button {@link android.view.View.OnClickListener}.
 */
class UpdateClickListener implements View.OnClickListener {

    final StartActivity activity;
    private final Dialog dialog;
    private final Button button;
    private final Version version;

    UpdateClickListener(StartActivity activity, Dialog dialog, Button button, Version version) {
        this.activity = activity;
        this.dialog = dialog;
        this.button = button;
        this.version = version;
    }

    @Override
    public void onClick(View view) {
        // A new ApkDownloadTask is built on every click because an AsyncTask can run only once.
        // The task reuses the dialog and button to show progress and to close the dialog.
        new ApkDownloadTask(activity, dialog, button, version.uri).execute();
    }

}
