/*
 * Reports one comment in the background and then shows a toast. doInBackground calls
 * reportComment, which passes the current user's token, the tid, and the comment's uid and tcid to
 * the client's addTiebaReport, along with the constant 2 and an empty string. onPostExecute then
 * calls onReportSucceeded.
 */
package me.zalvidex.tieba;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import me.zalvidex.R;
import me.zalvidex.ZzlApp;
import me.zalvidex.info.TiebaComment;

/**
 * 举报贴吧消息Task
 *
 */
class ReportCommentTask extends AsyncTask<String, Void, Boolean> {

	/**
	 * Id sent to addTiebaReport along with the comment's own ids.
	 */
	private long tid;

	/**
	 * 举报的评论
	 */
	private TiebaComment comment;

	/**
	 * application context
	 */
	private ZzlApp app = null;

	/**
	 * calling activity
	 */
	private Activity activity = null;

	/**
	 * Create a report comment task
	 *
	 * @param activity calling activity
	 * @param app application
	 */
	public ReportCommentTask(Activity activity, ZzlApp app,
			TiebaComment comment, long tid) {
		this.app = app;
		this.activity = activity;
		this.comment = comment;
		this.tid = tid;
	}

	/**
	 * Reports the comment
	 *
	 * @param params unused
	 * @return always true
	 */
	protected Boolean reportComment(final String... params) {
		// The client call's return value is not used; the task's result does not depend on it.
		app.getClient().addTiebaReport(activity, app.getCurrentUser().token, tid, comment.uid, comment.tcid, 2, "");
		return true;
	}

	protected void onReportSucceeded(final Boolean success) {
		
		// The toast is shown whatever the success value is.
		Toast.makeText(activity, R.string.report_succ, Toast.LENGTH_SHORT).show();
		super.onPostExecute(success);
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return this.reportComment(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onReportSucceeded(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
