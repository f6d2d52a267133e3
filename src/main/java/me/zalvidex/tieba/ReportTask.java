/*
 * Sends a report on one post in the background and then shows a short toast on the UI thread.
 * doReport returns true whatever addTiebaReport returns, and onReportResult shows the same success
 * toast without reading the result.
 */
package me.zalvidex.tieba;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import me.zalvidex.R;
import me.zalvidex.ZzlApp;
import me.zalvidex.info.Tieba;

class ReportTask extends AsyncTask<String, Integer, Boolean> {

	private ZzlApp app = null;
	private Activity activity = null;
	private Tieba tieba;

	public ReportTask(Activity activity, ZzlApp app, Tieba tieba) {
		this.app = app;
		this.activity = activity;
		this.tieba = tieba;
	}
	
	protected Boolean doReport(String... params) {
		// getCurrentUser() must return a user here, because its token is sent. The post's pid, uid
		// and tid go with a fixed 1 and an empty string.
		app.getClient().addTiebaReport(activity, app.getCurrentUser().token, tieba.pid, tieba.uid, tieba.tid, 1, "");
		return true;
	}
	
	protected void onReportResult(Boolean result) {
		Toast.makeText(activity, R.string.report_succ, Toast.LENGTH_SHORT).show();
		super.onPostExecute(result);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		onReportResult(result);
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return doReport(params);
	}
}
