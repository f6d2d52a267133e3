/*
 * Map overlay holding the marker for the target location on the map screen.
 */
package me.zalvidex;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;

/**
 * Implementation of {@link ItemizedOverlay}
 * For display the location point.
 */
class LocationOverlay extends ItemizedOverlay<OverlayItem> {

    final MapViewActivity activity;

    public LocationOverlay(MapViewActivity activity, MapView mapView) {
        // No default marker is given, so every item must carry its own, as addLocationMarker does.
        super(null, mapView);
        this.activity = activity;
    }

    public void addLocationMarker() {
        // The item sits at startPoint with an empty title and searchKeyword as its snippet; the
        // reverse-address search fills in searchKeyword.
        OverlayItem overlayItem = new OverlayItem(activity.startPoint, "", activity.searchKeyword);
        Drawable drawable = activity.getResources().getDrawable(R.drawable.chat_icon_location);
        // A Drawable draws nothing until its bounds are set; the intrinsic size shows the icon
        // unscaled.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        overlayItem.setMarker(drawable);
        addItem(overlayItem);
    }
}
