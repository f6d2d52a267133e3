package me.zalvidex.tieba;

import android.os.AsyncTask;

/**
 * Sends a follow request for the given tid with the current user's token, off the UI thread.
 */
class FollowTiebaTask extends AsyncTask<String, Integer, Boolean> {

    final TiebaDetailActivity activity;
    private long tid;

    public FollowTiebaTask(TiebaDetailActivity activity, long tid) {
        this.activity = activity;
        this.tid = tid;
    }

    protected Boolean doFollow(String... params) {
        return activity.app.getClient().followTieba(activity, activity.app.getUser().token, tid);
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return doFollow(params);
    }
}
