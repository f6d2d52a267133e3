/*
 * Handles the fix requested by LocateClickListener. A failure dismisses any showing loading dialog
 * and toasts an error; a received location starts NearbyPoiLoadTask with its coordinates.
 */
package me.zalvidex.tieba;

import android.widget.Toast;

import com.baidu.location.BDLocation;

import me.zalvidex.GpsCallback;
import me.zalvidex.R;

class LocateCallback implements GpsCallback {
	final LocateClickListener clickListener;
	
	LocateCallback(LocateClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	@Override
	public void onLocationFailed() {
		if (clickListener.activity.loadingDialog != null && clickListener.activity.loadingDialog.isShowing()) {
			clickListener.activity.loadingDialog.dismiss();
		}
		Toast.makeText(clickListener.activity, R.string.locate_failure, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onLocationReceived(BDLocation location) {
		if (location != null) {
			// query the nearby poi list, shown in a dialog when loaded
			int longitude = (int) (location.getLongitude() * 1E6);
			// Degrees are scaled by a million and truncated to int, e.g. 31.5 becomes 31500000. A
			// null location is ignored without any message.
			int latitude = (int) (location.getLatitude() * 1E6);
			new NearbyPoiLoadTask(clickListener.activity, longitude, latitude).execute(new String[0]);
		}
	}
}
