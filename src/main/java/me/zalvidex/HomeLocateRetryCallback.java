/*
 * Passes a fix to HomeActivity.onLocated. On failure it shows a long toast and then closes the
 * screen through FinishActivityRunnable.
 */
package me.zalvidex;

import android.os.Handler;
import android.os.SystemClock;
import android.widget.Toast;

import com.baidu.location.BDLocation;

class HomeLocateRetryCallback implements GpsCallback {

    final HomeActivity activity;

    HomeLocateRetryCallback(final HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationFailed() {
        Toast.makeText(activity, R.string.locate_failure, Toast.LENGTH_LONG)
                .show();
        // The Handler binds to the calling thread's looper, so the finish runs on that thread. The
        // time is on the uptime clock, which postAtTime expects.
        final Handler handler = new Handler();
        // close the screen five seconds after the failure notice
        handler.postAtTime(new FinishActivityRunnable(this),
                SystemClock.uptimeMillis() + 5000);
    }

    @Override
    public void onLocationReceived(BDLocation location) {
        activity.onLocated(location);
    }
}
