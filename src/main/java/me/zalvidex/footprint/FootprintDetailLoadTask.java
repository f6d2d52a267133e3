/*
 * Reloads one footprint by id for the comment screen. The background step fetches it from the app
 * client and, when one is found, replaces activity.footprint at that point. The UI step then
 * passes a non-null result to showFootprint.
 */
package me.zalvidex.footprint;

import android.os.AsyncTask;

import me.zalvidex.info.Footprint;

class FootprintDetailLoadTask extends AsyncTask {

    final FootprintCommentActivity activity;


    FootprintDetailLoadTask(FootprintCommentActivity activity){
        this.activity = activity;
    }

    protected Footprint loadFootprint(Long... params) {
        // Only the first id in params is used.
        long fpid = params[0];
        // A null result keeps the footprint the screen was opened with.
        Footprint footprint = activity.app.getClient().getFootprint(activity, activity.app.getCurrentUser().token, fpid);
        if (footprint != null) {
            // This field is written on the worker thread, before showFootprint runs on the UI
            // thread.
            activity.footprint = footprint;
        }
        return footprint;
    }

    protected void onFootprintLoaded(Footprint result) {
        super.onPostExecute(result);
        if (result != null) {
            activity.showFootprint(result);
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return loadFootprint((Long[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onFootprintLoaded((Footprint) result);
    }
}
