// Stand-in for the Baidu map SDK's MapController: records zoom, center and span; draws nothing.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {

	private float zoom;
	private GeoPoint center;
	private boolean clickEnabled;
	private int latSpanE6;
	private int lonSpanE6;

	MapController() {
	}

	public void setZoom(float zoom) {
		this.zoom = zoom;
	}

	public void enableClick(boolean enabled) {
		this.clickEnabled = enabled;
	}

	public void animateTo(GeoPoint point) {
		this.center = point;
	}

	/**
	 * Only stores the span; unlike the SDK, the zoom stays unchanged.
	 */
	public void zoomToSpan(int latSpanE6, int lonSpanE6) {
		this.latSpanE6 = latSpanE6;
		this.lonSpanE6 = lonSpanE6;
	}

	float zoom() {
		return zoom;
	}

	GeoPoint center() {
		return center;
	}
}
