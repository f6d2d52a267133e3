package me.zalvidex.setting;

import android.view.View;

class SettingItemClickListener implements View.OnClickListener {

    final SettingActivity activity;

    SettingItemClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any click on the attached view logs out, whichever view it is.
        activity.logout();
    }
}
