package me.zalvidex.footprint;

import android.app.Activity;
import android.os.AsyncTask;

import me.zalvidex.info.Footprint;

class LikeTask extends AsyncTask {
    final FootprintFeedAdapter adapter;
    private Footprint footprint;
    private FootprintItemHolder holder;

    public LikeTask(FootprintFeedAdapter adapter, Footprint footprint, FootprintItemHolder holder) {
        super();
        this.adapter = adapter;
        this.footprint = footprint;
        this.holder = holder;
    }

    /**
     * ilike 0 sends a like and anything else sends an unlike. The result is true when the server
     * took the request.
     */
    protected Boolean toggleLike(Object... params) {
        String result;
        if (footprint.ilike == 0) {
            result = adapter.app.getClient().addFootprintFavorite((Activity) this.adapter.context, adapter.app.getCurrentUser().token, footprint.fpid, footprint.uid);
        } else {
            result = adapter.app.getClient().deleteFootprintFavorite((Activity) this.adapter.context, adapter.app.getCurrentUser().token, footprint.fpid);
        }
        return result != null;
    }

    /**
     * Runs on the UI thread after the request. Once the server took it, it flips ilike locally and
     * adjusts the count, never taking status_like below zero.
     */
    protected void onLikeResult(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        if (!aBoolean)
            return;
        if (this.footprint.ilike == 0) {
            this.footprint.ilike = 1;
            this.footprint.status_like += 1;
        } else {
            this.footprint.ilike = 0;
            if (this.footprint.status_like > 0)
                this.footprint.status_like -= 1;
        }
        // Rebinds the holder captured at click time.
        adapter.bindLike(this.footprint, holder);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return toggleLike(params);
    }

    @Override
    protected void onPostExecute(Object o) {
        onLikeResult((Boolean) o);
    }
}
