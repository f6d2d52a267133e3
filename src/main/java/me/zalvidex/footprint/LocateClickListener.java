/*
 * Shows the footprint's place when tapped, by passing its pid to showPlace on the hosting
 * FootprintActivity.
 */
package me.zalvidex.footprint;

import android.view.View;

import me.zalvidex.info.Footprint;

class LocateClickListener implements View.OnClickListener {
    final FootprintFeedAdapter adapter;
    private final Footprint footprint;

    LocateClickListener(FootprintFeedAdapter adapter, Footprint footprint) {
        this.adapter = adapter;
        this.footprint = footprint;
    }

    @Override
    public void onClick(View v) {
        // This works only when the adapter's context is a FootprintActivity; any other context
        // fails the cast.
        FootprintActivity activity = (FootprintActivity) this.adapter.context;
        activity.showPlace(this.footprint.pid);
    }
}
