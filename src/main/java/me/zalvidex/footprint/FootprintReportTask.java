/*
 * Reports a footprint to the server in the background, then shows a success toast. The report
 * sends the footprint's pid, uid and fpid with the fixed value 1 and an empty string.
 */
package me.zalvidex.footprint;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import me.zalvidex.R;
import me.zalvidex.ZzlApp;
import me.zalvidex.info.Footprint;

class FootprintReportTask extends AsyncTask<String, Integer, Boolean> {
    private ZzlApp app = null;
    private Activity context = null;
    private Footprint footprint;

    public FootprintReportTask(Activity context, ZzlApp app, Footprint footprint) {
        this.app = app;
        this.context = context;
        this.footprint = footprint;
    }

    protected Boolean reportFootprint(String... notes) {
        this.app.getClient().addFootprintReport(this.context, this.app.getCurrentUser().token, this.footprint.pid, this.footprint.uid, this.footprint.fpid, 1, "");
        // The result is true whatever the client returns, so every completed run ends in
        // handleReportResult showing report_succ.
        return Boolean.valueOf(true);
    }

    protected void handleReportResult(Boolean result) {
        Toast.makeText(this.context, R.string.report_succ, Toast.LENGTH_SHORT).show();
        super.onPostExecute(result);
    }

    @Override
    protected Boolean doInBackground(String... v) {
        return reportFootprint(v);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        handleReportResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
