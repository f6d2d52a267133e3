/*
 * Background task that reports the replies under one comment as read. It calls
 * markTiebaCommentRepliesRead with ptcid, and this class defines no onPostExecute, so its Boolean
 * result is not used here.
 */
package me.zalvidex.tieba;

import android.os.AsyncTask;

/**
 * Marks the replies to the given comment (ptcid) as read with the current user's token, off the UI
 * thread.
 */
class MarkRepliesReadTask extends AsyncTask<String, Integer, Boolean> {

    final TiebaDetailActivity activity;
    private long ptcid;

    public MarkRepliesReadTask(TiebaDetailActivity activity, long ptcid) {
        this.activity = activity;
        this.ptcid = ptcid;
    }

    protected Boolean markRead(String... params) {
        // The token is read from the user logged in when the task runs; the params argument is
        // ignored.
        return activity.app.getClient().markTiebaCommentRepliesRead(activity, activity.app.getCurrentUser().token, ptcid);
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return markRead(params);
    }
}
