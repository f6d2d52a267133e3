package me.zalvidex;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

/**
 * The task to check version available.
 */
class VersionCheckTask extends me.zalvidex.update.VersionCheckTask {

    final StartActivity activity2;

    public VersionCheckTask(StartActivity activity, ZzlApp app, Activity context) {
        super(app, context);
        this.activity2 = activity;
    }

    @Override
    protected void onCheckResult(Boolean useLocal) {
        if (version == null) {
            Toast.makeText(activity2, R.string.server_unavailable, Toast.LENGTH_LONG).show();
            activity2.finish();
        } else if (packageInfo != null && packageInfo.versionCode < version.vc) {
            activity2.loadingView.setVisibility(View.GONE);
            if (packageInfo.versionCode > version.mv) {
                activity2.showVersionDialog(version, false);
            } else {
                activity2.showVersionDialog(version, true);
            }
        } else {
            activity2.checkLogin();
        }
    }
}
