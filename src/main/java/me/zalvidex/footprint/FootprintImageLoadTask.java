/*
 * Fetches one footprint by id in the background for the image viewer. The result is stored in the
 * activity's footprint field, and showFootprint fills the screen on the main thread only when it
 * is non-null.
 */
package me.zalvidex.footprint;

import android.os.AsyncTask;

import me.zalvidex.info.Footprint;

class FootprintImageLoadTask extends AsyncTask<Long, Void, Footprint> {
    final FootprintImageActivity activity;

    FootprintImageLoadTask(FootprintImageActivity activity) {
        this.activity = activity;
    }

    protected Footprint loadFootprint(Long... param) {
        // The field is assigned even when the client returns null, replacing any earlier
        // footprint.
        this.activity.footprint = this.activity.app.getClient().getFootprint(this.activity, this.activity.app.getCurrentUser().token, param[0].longValue());
        return this.activity.footprint;
    }

    protected void handleLoadResult(Footprint result) {
        super.onPostExecute(result);
        if (result != null) {
            this.activity.showFootprint(result);
        }
    }

    @Override
    protected Footprint doInBackground(Long... v) {
        return loadFootprint(v);
    }

    @Override
    protected void onPostExecute(Footprint result) {
        handleLoadResult(result);
    }
}
