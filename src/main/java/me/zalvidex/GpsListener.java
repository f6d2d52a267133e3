package me.zalvidex;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * Handles each fix from the location client and updates shared state on app: counter, location,
 * locationListener and locationClient. A fix at 0,0 counts as failed; success stores the location,
 * resets counter, notifies the listener and stops the client.
 */
class GpsListener implements BDLocationListener {
	final ZzlApp app;

	GpsListener(ZzlApp app) {
		this.app = app;
	}

	@Override
	public void onReceivePoi(BDLocation poiLocation) {

	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// Degrees are scaled by a million and truncated, so readings within a millionth of a
		// degree of zero become 0.
		int longitudeE6 = (int) (location.getLongitude() * 1E6);
		int latitudeE6 = (int) (location.getLatitude() * 1E6);
		Log.d("ZzlApp","get gps:"+location.getLongitude()+","+location.getLatitude());
		if (longitudeE6 == 0 && latitudeE6 == 0) {
			Log.d("ZzlApp"," Get gps failed, try "+app.counter+" times");
			// Pre-increment: counter goes 1, 2, 3, 4, 5 over consecutive failures, so the failure
			// callback first fires on the fifth.
			if (++app.counter > 4) {
				if(app.locationListener != null) {
					app.locationListener.onLocationFailed();
				}
				// counter is reset only when the client is running; otherwise each later failure
				// calls onLocationFailed again.
				if(app.locationClient.isStarted()) {
					app.counter=0;
					app.locationClient.stop();
				}
			}
		} else {
			if(app.counter>0) {
				app.counter = 0;
			}
			app.location=location;
			if(app.locationListener != null && location != null){
				app.locationListener.onLocationReceived(location);
			}
			if(app.locationClient.isStarted()) {
				app.locationClient.stop();
			}
		}
	}
}
