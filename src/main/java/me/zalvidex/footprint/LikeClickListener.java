/*
 * Starts a LikeTask on each tap to toggle the footprint's like on the server and rebind the
 * holder's like display.
 */
package me.zalvidex.footprint;

import android.view.View;

import me.zalvidex.info.Footprint;

class LikeClickListener implements View.OnClickListener {
    final FootprintFeedAdapter adapter;
    private final Footprint footprint;
    private final FootprintItemHolder holder;

    LikeClickListener(FootprintFeedAdapter adapter, Footprint footprint, FootprintItemHolder holder) {
        this.adapter = adapter;
        this.footprint = footprint;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // A new task is made each time because an AsyncTask instance can be executed only once.
        LikeTask task = new LikeTask(this.adapter, this.footprint, this.holder);
        task.execute();
    }
}
