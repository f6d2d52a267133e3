/*
 * Reports a comment in the background, then shows a success toast. The background step passes
 * addFootprintReport the footprint's pid, the comment author's uid, the comment's cmid, a type
 * value of 2 and an empty reason. No dialog is shown while it runs.
 */
package me.zalvidex.footprint;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import me.zalvidex.R;
import me.zalvidex.ZzlApp;
import me.zalvidex.info.FootprintComment;

class FootprintCommentReportTask extends AsyncTask {

    final FootprintCommentActivity activity;

    private FootprintComment comment;

    private ZzlApp app = null;

    private Activity context = null;


    public FootprintCommentReportTask(FootprintCommentActivity activity, Activity context,
                                      ZzlApp app, FootprintComment comment) {
        super();
        this.activity = activity;
        this.app = app;
        this.context = context;
        this.comment = comment;
    }

    protected Boolean reportInBackground(String... params) {
        this.app
                .getClient()
                .addFootprintReport(context, this.app.getCurrentUser().token, activity.footprint.pid,
                        comment.uid, comment.cmid, 2,
                        "");
        // The result is true whatever the client call returns, so the toast step always runs.
        return true;
    }

    protected void onReported(Boolean result) {
        // context is the Activity passed in; the option listener passes the comment screen for
        // both activity and context.
        Toast.makeText(context, R.string.report_succ, Toast.LENGTH_SHORT).show();
        super.onPostExecute(result);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return reportInBackground((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onReported((Boolean) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
