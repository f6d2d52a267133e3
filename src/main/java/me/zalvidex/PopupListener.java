/*
 * Popup click callback for the map screen; a click with any popup index leaves the screen
 * unchanged.
 */
package me.zalvidex;

import com.baidu.mapapi.map.PopupClickListener;

/**
 * Implementation of popup click listener.
 */
class PopupListener implements PopupClickListener {

    final MapViewActivity activity;

    PopupListener(MapViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickedPopup(int i) {
    }
}
