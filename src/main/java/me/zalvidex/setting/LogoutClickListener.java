/*
 * Routes a click to SettingActivity.logout; the listener keeps only the activity it was created
 * with.
 */
package me.zalvidex.setting;

import android.view.View;

class LogoutClickListener implements View.OnClickListener {

    final SettingActivity activity;

    LogoutClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any click on the attached view logs out, whichever view it is.
        activity.logout();
    }
}
