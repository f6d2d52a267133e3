/*
 * Toggles the current user's like on the footprint shown by the comment screen. The background
 * step calls addFootprintFavorite or deleteFootprintFavorite depending on ilike. It reports only
 * whether a reply came back. On the UI thread a success flips ilike, moves status_like by one and
 * starts a FootprintLaudLoadTask to fetch the liker list again.
 */
package me.zalvidex.footprint;

import android.os.AsyncTask;

class FootprintCommentLikeTask extends AsyncTask {

    final FootprintCommentActivity activity;

    public FootprintCommentLikeTask(FootprintCommentActivity activity) {
        super();
        this.activity = activity;
    }

    protected Boolean likeInBackground(Object... params) {
        // ilike 0 means not yet liked. True when the server took the request.
        String result;
        if (activity.footprint.ilike == 0) {
            // Adding also sends the footprint owner's uid; removing needs only fpid.
            result = activity.app.getClient().addFootprintFavorite(activity, activity.app.getCurrentUser().token, activity.footprint.fpid, activity.footprint.uid);
        } else {
            result = activity.app.getClient().deleteFootprintFavorite(activity, activity.app.getCurrentUser().token, activity.footprint.fpid);
        }
        return result != null;
    }

    protected void onLikeResult(Boolean result) {
        super.onPostExecute(result);
        // On failure nothing local changes and the lauds are not fetched again.
        if (!result) {
            return;
        }
        // The local state flips once the server took the request.
        if (activity.footprint.ilike == 0) {
            activity.footprint.ilike = 1;
            activity.footprint.status_like++;
        } else {
            activity.footprint.ilike = 0;
            // The count is floored at zero, so an unlike at 0 leaves it at 0 rather than -1.
            if (activity.footprint.status_like > 0) {
                activity.footprint.status_like--;
            }
        }
        // The lauds are fetched again from the server only after the local flag and count are
        // updated.
        FootprintLaudLoadTask laudTask = new FootprintLaudLoadTask(activity);
        laudTask.execute(new Long[]{activity.footprint.fpid});
    }

    @Override
    protected Object doInBackground(Object... params) {
        return likeInBackground(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onLikeResult((Boolean) result);
    }
}
