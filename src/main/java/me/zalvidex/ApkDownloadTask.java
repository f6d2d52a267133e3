/*
 * Downloads the offered app package while the update dialog stays open, showing the percentage on
 * the dialog's button. When the download completes it hands the file to the system installer. A
 * failed download closes the dialog and falls back to StartActivity's login check.
 */
package me.zalvidex;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;

import java.io.File;

import me.zalvidex.update.DownloadTask;

/**
 * The task to download apk file.
 */
class ApkDownloadTask extends DownloadTask {

    final StartActivity activity;

    public ApkDownloadTask(StartActivity activity, Dialog dialog, Button button, String uri) {
        super(dialog, button, uri);
        this.activity = activity;
    }

    @Override
    protected void onDownloadResult(Boolean success) {
        // The dialog closes on both outcomes; only a failed download goes on to the login check,
        // because success has already launched the installer from onProgress.
        dialog.dismiss();
        if (!success) {
            activity.checkLogin();
        }
    }

    @Override
    protected void onProgress(Integer... values) {
        // Any value other than 100 is shown as progress, e.g. 42 fills the version_downing text
        // with "42%"; exactly 100 starts the install instead.
        if (values[0] != 100) {
            String msg = activity.getResources().getString(R.string.version_downing,
                    values[0] + "%");
            button.setText(msg);
        } else {
            // install the downloaded apk.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // localPath is the file the base download task wrote; the activity then finishes so
            // the installer takes over the screen.
            intent.setDataAndType(Uri.fromFile(new File(localPath)),
                    "application/vnd.android.package-archive");
            activity.startActivity(intent);
            activity.finish();
        }
    }

}
