/*
 * Click handler that begins downloading the offered version. It builds an ApkDownloadTask from the
 * stored dialog, button and version.uri and executes it.
 */
package me.zalvidex.setting;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import me.zalvidex.info.Version;

class UpdateDialogListener implements View.OnClickListener {

    final SettingActivity activity;

    private final Dialog dialog;

    private final Button button;

    private final Version version;

    UpdateDialogListener(SettingActivity activity, Dialog dialog, Button button,
            Version version) {
        this.activity = activity;
        this.dialog = dialog;
        this.button = button;
        this.version = version;
    }

    @Override
    public void onClick(View v) {
        // Built fresh on each click because calling execute a second time on the same AsyncTask
        // instance throws an exception.
        new ApkDownloadTask(activity, dialog, button, version.uri).execute();
    }
}
