package me.zalvidex.footprint;

import android.os.AsyncTask;

/**
 * Likes or unlikes the footprint depending on ilike, then reloads the like list.
 */
class FootprintCommentLikeTask extends AsyncTask {

    final FootprintCommentActivity activity;

    public FootprintCommentLikeTask(FootprintCommentActivity activity) {
        super();
        this.activity = activity;
    }

    protected Boolean likeInBackground(Object... params) {
        // ilike 0 means not yet liked. Server results are ignored; true is always returned.
        if (activity.footprint.ilike == 0) {
            activity.app.getClient().addFootprintFavorite(activity, activity.app.getCurrentUser().token, activity.footprint.fpid, activity.footprint.uid);
        } else {
            activity.app.getClient().deleteFootprintFavorite(activity, activity.app.getCurrentUser().token, activity.footprint.fpid);
        }
        return true;
    }

    protected void onLikeResult(Boolean result) {
        super.onPostExecute(result);
        // The local state flips whatever the server did.
        if (activity.footprint.ilike == 0) {
            activity.footprint.ilike = 1;
            activity.footprint.status_like++;
        } else {
            activity.footprint.ilike = 0;
            // Floors the count at 0: a count of 0 with ilike 1 stays 0.
            if (activity.footprint.status_like > 0) {
                activity.footprint.status_like--;
            }
        }
        // Reloads the like list so it matches the new state.
        FootprintLaudLoadTask laudTask = new FootprintLaudLoadTask(activity);
        laudTask.execute(new Long[]{activity.footprint.fpid});
    }

    @Override
    protected Object doInBackground(Object... arg0) {
        return likeInBackground(arg0);
    }

    @Override
    protected void onPostExecute(Object result) {
        onLikeResult((Boolean) result);
    }
}
