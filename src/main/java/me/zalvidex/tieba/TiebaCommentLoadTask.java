package me.zalvidex.tieba;

import android.os.AsyncTask;

/**
 * Marks the replies to the given comment (ptcid) as read with the current user's token, off the UI
 * thread.
 */
class TiebaCommentLoadTask extends AsyncTask<String, Integer, Boolean> {

    final TiebaDetailActivity activity;
    private long tid;

    public TiebaCommentLoadTask(TiebaDetailActivity activity, long tid) {
        this.activity = activity;
        this.tid = tid;
    }

    protected Boolean doFollow(String... params) {
        return activity.app.getClient().markTiebaCommentRepliesRead(activity, activity.app.getCurrentUser().token, tid);
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return doFollow(params);
    }
}
