/*
 * Background task that reports a post. It sends the post's pid, uid and tid with the constant 1
 * and an empty text, then shows a confirmation toast on the UI thread.
 */
package me.zalvidex.tieba;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import me.zalvidex.R;
import me.zalvidex.ZzlApp;
import me.zalvidex.info.Tieba;

class ReportTiebaTask extends AsyncTask<String, Integer, Boolean> {

    private ZzlApp app = null;
    private Activity activity = null;
    private Tieba tieba;

    public ReportTiebaTask(Activity activity, ZzlApp app, Tieba tieba) {
        this.app = app;
        this.activity = activity;
        this.tieba = tieba;
    }

    protected Boolean reportTieba(String... params) {
        // The client's return value is not read and true is returned, so the toast appears
        // whenever this call returns without throwing.
        this.app.getClient().addTiebaReport(activity, this.app.getCurrentUser().token, this.tieba.pid, this.tieba.uid, this.tieba.tid, 1, "");
        return true;
    }

    protected void onReportSucceeded(Boolean success) {
        // The success argument is not consulted before the toast.
        Toast.makeText(this.activity, R.string.report_succ, Toast.LENGTH_SHORT).show();
        super.onPostExecute(success);
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return reportTieba(params);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        onReportSucceeded(success);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
