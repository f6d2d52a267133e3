// Stand-in for the Baidu map SDK's MapView: a plain View that keeps its controller, overlays and
// settings and renders no map.
package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {

	private static final String KEY_ZOOM = "mapview.zoom";
	private static final String KEY_LAT = "mapview.lat";
	private static final String KEY_LON = "mapview.lon";

	private final MapController controller = new MapController();
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private boolean builtInZoomControls;
	private boolean traffic;
	private boolean paused;
	private boolean destroyed;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBuiltInZoomControls(boolean on) {
		builtInZoomControls = on;
	}

	/**
	 * Only a flag is stored here, whereas the SDK's MapView shows or hides its traffic layer.
	 */
	public void setTraffic(boolean on) {
		traffic = on;
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public void refresh() {
		invalidate();
	}

	public void destroy() {
		destroyed = true;
		overlays.clear();
	}

	/**
	 * Pausing only sets a flag here, whereas the SDK's MapView also pauses its map rendering.
	 */
	public void onPause() {
		paused = true;
	}

	public void onResume() {
		paused = false;
	}

	public void onSaveInstanceState(Bundle state) {
		if (state == null) {
			return;
		}
		state.putFloat(KEY_ZOOM, controller.zoom());
		GeoPoint center = controller.center();
		if (center != null) {
			state.putInt(KEY_LAT, center.getLatitudeE6());
			state.putInt(KEY_LON, center.getLongitudeE6());
		}
	}

	public void onRestoreInstanceState(Bundle state) {
		if (state == null) {
			return;
		}
		if (state.containsKey(KEY_ZOOM)) {
			controller.setZoom(state.getFloat(KEY_ZOOM));
		}
		if (state.containsKey(KEY_LAT) && state.containsKey(KEY_LON)) {
			controller.animateTo(new GeoPoint(state.getInt(KEY_LAT), state.getInt(KEY_LON)));
		}
	}
}
