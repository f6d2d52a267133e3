/*
 * Registers HomeLocateCallback before starting the app's location client directly, so the coming
 * fix goes to that callback.
 */
package me.zalvidex;

import android.view.View;

class HomeLocateClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeLocateClickListener(final HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.app.setLocationListener(new HomeLocateCallback(this));
        activity.app.getLocationClient().start();
    }
}
