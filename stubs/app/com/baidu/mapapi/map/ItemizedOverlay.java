// Stand-in for the Baidu map SDK's ItemizedOverlay: a list of items and the span they cover.
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

public class ItemizedOverlay<Item extends OverlayItem> extends Overlay {

	private final Drawable defaultMarker;
	private final MapView mapView;
	private final ArrayList<Item> items = new ArrayList<Item>();

	/**
	 * The marker and map view are kept but never drawn with, whereas the SDK's ItemizedOverlay
	 * draws each item's marker on the map.
	 */
	public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		this.defaultMarker = defaultMarker;
		this.mapView = mapView;
	}

	public void addItem(Item item) {
		items.add(item);
	}

	public ArrayList<Item> getAllItem() {
		return items;
	}

	public Item getItem(int index) {
		return items.get(index);
	}

	public int getLatSpanE6() {
		int min = Integer.MAX_VALUE;
		int max = Integer.MIN_VALUE;
		for (Item item : items) {
			GeoPoint point = item.getPoint();
			if (point != null) {
				min = Math.min(min, point.getLatitudeE6());
				max = Math.max(max, point.getLatitudeE6());
			}
		}
		return max < min ? 0 : max - min;
	}

	public int getLonSpanE6() {
		int min = Integer.MAX_VALUE;
		int max = Integer.MIN_VALUE;
		for (Item item : items) {
			GeoPoint point = item.getPoint();
			if (point != null) {
				min = Math.min(min, point.getLongitudeE6());
				max = Math.max(max, point.getLongitudeE6());
			}
		}
		return max < min ? 0 : max - min;
	}
}
