/*
 * Turns a GPS fix into a search for nearby points of interest, or shows a toast when locating
 * fails.
 */
package me.zalvidex.footprint;

import android.widget.Toast;

import com.baidu.location.BDLocation;

import me.zalvidex.GpsCallback;
import me.zalvidex.R;

class FootprintLocateCallback implements GpsCallback {

	final FootprintActivityClickListener locator;
	
	FootprintLocateCallback(
			FootprintActivityClickListener locator) {
		this.locator = locator;
	}
	
	@Override
	public void onLocationFailed() {
		Toast.makeText(locator.activity, R.string.locate_failure, Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onLocationReceived(BDLocation location) {
		// A null location is ignored without the failure toast.
		if (location != null) {
			// Coordinates become integer millionths of a degree, e.g. a longitude of 116.404
			// becomes 116404000; the cast drops any remaining fraction.
			int lon = (int) (location.getLongitude() * 1E6);
			int lat = (int) (location.getLatitude() * 1E6);
			new SearchPoisTask(locator.activity, lon, lat).execute();
		}
	}

}
