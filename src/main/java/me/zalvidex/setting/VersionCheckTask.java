/*
 * Settings-screen version check that turns the fetched version into UI: a toast when no update
 * applies, otherwise the version dialog with a flag chosen by the mv threshold.
 */
package me.zalvidex.setting;

import android.app.Activity;
import android.widget.Toast;

import me.zalvidex.R;
import me.zalvidex.ZzlApp;

class VersionCheckTask extends me.zalvidex.update.VersionCheckTask {

    final SettingActivity settingActivity;

    public VersionCheckTask(SettingActivity settingActivity, ZzlApp app, Activity activity) {
        super(app, activity);
        this.settingActivity = settingActivity;
    }

    @Override
    protected void onCheckResult(Boolean result) {
        // Missing version or package data counts as up to date. For example, installed code 12
        // with vc 12 shows the toast. With vc 13 the mv test follows: mv 10 passes false, and mv
        // 12 passes true.
        if (version == null || packageInfo == null || packageInfo.versionCode >= version.vc) {
            Toast.makeText(settingActivity, R.string.version_lastest_tip, Toast.LENGTH_LONG).show();
        } else {
            if (packageInfo.versionCode > version.mv) {
                settingActivity.showVersionDialog(version, false);
            } else {
                settingActivity.showVersionDialog(version, true);
            }
        }
    }
}
