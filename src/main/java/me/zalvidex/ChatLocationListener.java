/*
 * GpsCallback for the room chat screen: a failure shows a short toast, and a fix is stored on the
 * activity as integer coordinates.
 */
package me.zalvidex;

import android.widget.Toast;

import com.baidu.location.BDLocation;

class ChatLocationListener implements GpsCallback {

	final ChatActivity activity;

	ChatLocationListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationFailed() {
		Toast.makeText(activity, R.string.locate_failure, Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onLocationReceived(BDLocation location) {
		// A null fix leaves the previous coordinates unchanged.
		if (location != null) {
			// Degrees are stored as integer millionths, e.g. 116.397 becomes 116397000.
			activity.longitude = (int) (location.getLongitude() * 1000000);
			activity.latitude = (int) (location.getLatitude() * 1000000);
		}
	}
}
