/*
 * GpsCallback for the map screen: a fix is stored as currentPoint, and a failure shows a long
 * toast.
 */
package me.zalvidex;

import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Implementation of location callback.
 */
class MapLocationCallback implements GpsCallback {

    final MapViewActivity activity;

    MapLocationCallback(MapViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationFailed() {
        Toast.makeText(activity, R.string.locate_failure, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onLocationReceived(BDLocation location) {
        // A null fix keeps the previous point.
        if (location != null) {
            // GeoPoint takes latitude first, then longitude, both in integer millionths of a
            // degree: 39.5 becomes 39500000.
            activity.currentPoint = new GeoPoint((int) (location.getLatitude() * 1E6),
                    (int) (location.getLongitude() * 1E6));
        }
    }
}
