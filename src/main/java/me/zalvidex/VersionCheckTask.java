/*
 * Decides what StartActivity does once the base task has checked versions. It quits when the
 * server gave no version, offers the update dialog when the installed build is older, and
 * otherwise goes on to the login check.
 */
package me.zalvidex;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

/**
 * The task to check version available.
 */
class VersionCheckTask extends me.zalvidex.update.VersionCheckTask {

    final StartActivity owner;

    public VersionCheckTask(StartActivity activity, ZzlApp app, Activity context) {
        super(app, context);
        this.owner = activity;
    }

    @Override
    protected void onCheckResult(Boolean useLocal) {
        if (version == null) {
            Toast.makeText(owner, R.string.server_unavailable, Toast.LENGTH_LONG).show();
            owner.finish();
        } else if (packageInfo != null && packageInfo.versionCode < version.vc) {
            owner.loadingView.setVisibility(View.GONE);
            if (packageInfo.versionCode > version.mv) {
                owner.showVersionDialog(version, false);
            } else {
                owner.showVersionDialog(version, true);
            }
        } else {
            owner.checkLogin();
        }
    }
}
