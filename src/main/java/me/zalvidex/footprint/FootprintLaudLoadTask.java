/*
 * Fetches the users who liked a footprint and hands them to the comment screen. The background
 * step asks the app client for up to 30 lauds starting at 0. The UI step calls showLauds only for
 * a non-null list, then calls refreshLauds in every case.
 */
package me.zalvidex.footprint;

import android.os.AsyncTask;

import java.util.List;

import me.zalvidex.info.FootprintLaud;

class FootprintLaudLoadTask extends AsyncTask {

    final FootprintCommentActivity activity;


    FootprintLaudLoadTask(FootprintCommentActivity activity){
        this.activity = activity;
    }

    protected List<FootprintLaud> loadLauds(Long... params) {
        long fpid = params[0];
        // At most 30 lauds are requested, from offset 0; this task does no paging.
        return activity.app.getClient().listFootprintLauds(activity, activity.app.getCurrentUser().token, 0, fpid, 0, 30);
    }

    protected void onLaudsLoaded(List<FootprintLaud> result) {
        super.onPostExecute(result);
        if (result != null) {
            activity.showLauds(result);
        }
        // This runs even when the fetch returned null.
        activity.refreshLauds();
    }

    @Override
    protected Object doInBackground(Object... params) {
        return loadLauds((Long[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onLaudsLoaded((List<FootprintLaud>) result);
    }
}
