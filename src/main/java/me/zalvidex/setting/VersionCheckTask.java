package me.zalvidex.setting;

import android.app.Activity;
import android.widget.Toast;

import me.zalvidex.R;
import me.zalvidex.ZzlApp;

class VersionCheckTask extends me.zalvidex.update.VersionCheckTask {

    final SettingActivity activity3;

    public VersionCheckTask(SettingActivity activity3, ZzlApp app, Activity activity) {
        super(app, activity);
        this.activity3 = activity3;
    }

    @Override
    protected void onCheckResult(Boolean result) {
        // With no version info, no package info, or an installed versionCode at or above the
        // server's vc, the app counts as up to date.
        if (version == null || packageInfo == null || packageInfo.versionCode >= version.vc) {
            Toast.makeText(activity3, R.string.version_lastest_tip, Toast.LENGTH_LONG).show();
        } else {
            // An installed code above mv passes false, and at or below mv passes true. With vc 12
            // and mv 10, installed 11 gives false and installed 9 gives true.
            if (packageInfo.versionCode > version.mv) {
                activity3.showVersionDialog(version, false);
            } else {
                activity3.showVersionDialog(version, true);
            }
        }
    }
}
