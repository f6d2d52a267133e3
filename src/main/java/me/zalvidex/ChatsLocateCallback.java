/*
 * Turns a location fix into a nearby-POI lookup for the chats screen. A failure shows a short
 * toast, and a null fix does nothing.
 */
package me.zalvidex;

import android.widget.Toast;

import com.baidu.location.BDLocation;

class ChatsLocateCallback implements GpsCallback{

    final ChatsLocateClickListener locateClick;

    ChatsLocateCallback(final ChatsLocateClickListener locateClick) {
        this.locateClick = locateClick;
    }

    @Override
    public void onLocationFailed() {
        Toast.makeText(locateClick.activity, R.string.locate_failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLocationReceived(BDLocation location) {
        if(location != null) {
            // Degrees are scaled by a million and truncated to int, so a longitude of 120.5
            // becomes 120500000.
            int locationX = (int) (location.getLongitude() * 1E6);
            int locationY = (int) (location.getLatitude() * 1E6);
            new NearbyPoiLoadTask(locateClick.activity, locationX, locationY).execute();
        }
    }
}
