/*
 * Leaves the welcome screen for StartActivity after recording the choice in the app's preferences,
 * with a zoom transition.
 */
package me.zalvidex;

import android.content.Intent;
import android.view.View;

class WelcomeStartClickListener implements View.OnClickListener {

    final WelcomeActivity activity;

    WelcomeStartClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.app.putStringPref("zzl.welcome", "true");

        Intent intent = new Intent(activity, StartActivity.class);
        activity.startActivity(intent);
        activity.finish();
        // The transition override follows finish, so the zoom animations replace the default ones
        // for this switch.
        activity.overridePendingTransition(R.anim.zoom_out_enter, R.anim.zoom_out_exit);
    }


}
