/*
 * Background task that reports a tieba's comments as read. The server call's outcome becomes the
 * task's Boolean result, but this class defines no onPostExecute, so nothing here acts on it.
 */
package me.zalvidex.tieba;

import android.os.AsyncTask;

/**
 * Marks the comments on the given tid as read with the current user's token, off the UI thread.
 */
class MarkCommentsReadTask extends AsyncTask<String, Integer, Boolean> {

    final TiebaDetailActivity activity;
    private long tid;

    public MarkCommentsReadTask(TiebaDetailActivity activity, long tid) {
        this.activity = activity;
        this.tid = tid;
    }

    protected Boolean markRead(String... params) {
        // The token comes from the user logged in when the task runs, not when it was created;
        // params are passed along but not used.
        return activity.app.getClient().markTiebaCommentsRead(activity, activity.app.getCurrentUser().token, tid);
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return markRead(params);
    }
}
