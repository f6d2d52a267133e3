/*
 * Handles a tap on a footprint photo. The owner gets the adapter's add-more dialog, and anyone
 * else goes straight to FootprintImageActivity for that footprint.
 */
package me.zalvidex.footprint;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import me.zalvidex.info.Footprint;

class PhotoClickListener implements View.OnClickListener {
    final FootprintFeedAdapter adapter;
    private final Footprint footprint;

    PhotoClickListener(FootprintFeedAdapter adapter, Footprint footprint) {
        this.adapter = adapter;
        this.footprint = footprint;
    }

    @Override
    public void onClick(View v) {
        // Compares the poster's uid with the current user's uid to decide whether the add-more
        // options apply.
        if (this.footprint.uid == adapter.app.getCurrentUser().uid) {
            adapter.showAddMoreDialog(this.adapter.context, this.footprint.fpid, this.footprint.pid);
        } else {
            Intent intent = new Intent(this.adapter.context, FootprintImageActivity.class);
            intent.putExtra("fpid", this.footprint.fpid);
            Activity activity = (Activity)this.adapter.context;
            activity.startActivity(intent);
        }
    }
}
