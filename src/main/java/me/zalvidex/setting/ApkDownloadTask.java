/*
 * Runs an APK download from the settings screen and reports progress on a button. Any progress
 * below 100 is written onto that button as a percentage label. Reaching 100 opens the system
 * package installer on the file at localPath and closes the settings activity. The dialog passed
 * in is dismissed once the download result arrives.
 */
package me.zalvidex.setting;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;

import java.io.File;

import me.zalvidex.R;

class ApkDownloadTask extends me.zalvidex.update.DownloadTask {

    final SettingActivity activity;

    public ApkDownloadTask(SettingActivity activity, Dialog dialog, Button btnMessage,
            String downloadUri) {
        super(dialog, btnMessage, downloadUri);
        this.activity = activity;
    }

    @Override
    protected void onDownloadResult(Boolean result) {
        dialog.dismiss();
    }

    @Override
    protected void onProgress(Integer... progresses) {
        // Only exactly 100 counts as done. For example, 42 shows the version_downing text filled
        // with "42%", while 100 starts the installer intent.
        if (progresses[0] != 100) {
            // 更新按钮上的进度
            String desc = activity.getResources().getString(R.string.version_downing,
                    progresses[0] + "%");
            button.setText(desc);
        } else {
            // 弹出安装界面
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(localPath)),
                    "application/vnd.android.package-archive");
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
