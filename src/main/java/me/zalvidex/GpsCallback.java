/*
 * Receives the outcome of a location request: either a fix or a failure.
 */
package me.zalvidex;

import com.baidu.location.BDLocation;

public interface GpsCallback {

	void onLocationReceived(BDLocation location);

	void onLocationFailed();
}
