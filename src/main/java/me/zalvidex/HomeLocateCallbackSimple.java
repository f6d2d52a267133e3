/*
 * Forwards every fix, null included, to HomeActivity.onLocated. On failure it only shows a short
 * toast, with no retry or follow-up.
 */
package me.zalvidex;

import android.widget.Toast;

import com.baidu.location.BDLocation;

class HomeLocateCallbackSimple implements GpsCallback {

    final HomeActivity activity;

    HomeLocateCallbackSimple(final HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationFailed() {
        Toast.makeText(activity, R.string.locate_failure, Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onLocationReceived(BDLocation location) {
        activity.onLocated(location);
    }

}
