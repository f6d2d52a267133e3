/*
 * Forwards clicks from the map screen's navigation buttons to nodeClick, which receives the
 * clicked view to tell them apart.
 */
package me.zalvidex;

import android.view.View;

/**
 * Implementation of navigation buttons listener.
 */
class NodeClickListener implements View.OnClickListener {

    final MapViewActivity activity;

    NodeClickListener(MapViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.nodeClick(view);
    }
}
