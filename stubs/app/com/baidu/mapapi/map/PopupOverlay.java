// Stand-in for the Baidu map SDK's PopupOverlay: keeps the last popup shown; nothing is drawn.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay extends Overlay {

	private final MapView mapView;
	private final PopupClickListener listener;
	private Bitmap popup;
	private GeoPoint point;
	private int yOffset;

	public PopupOverlay(MapView mapView, PopupClickListener listener) {
		this.mapView = mapView;
		// The listener is never called, as nothing is drawn to be tapped.
		this.listener = listener;
	}

	public void showPopup(Bitmap popup, GeoPoint point, int yOffset) {
		this.popup = popup;
		this.point = point;
		this.yOffset = yOffset;
	}
}
