/*
 * Starts a report of one comment when the report button of its row is tapped.
 */
package me.zalvidex.tieba;

import android.app.Activity;
import android.view.View;

import me.zalvidex.ZzlApp;
import me.zalvidex.info.TiebaComment;

class CommentReportClickListener implements View.OnClickListener {
	final TiebaCommentAdapter adapter;
	
	private final Activity activity;
	private final ZzlApp app;
	private final TiebaComment comment;

	CommentReportClickListener(TiebaCommentAdapter adapter, Activity activity, ZzlApp app,
			TiebaComment comment) {
		this.adapter = adapter;
		this.activity = activity;
		this.app = app;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		// The post id is read from the adapter's tieba when the click happens, not when the
		// listener is built, and is passed with the comment to a new ReportCommentTask.
		new ReportCommentTask(activity, app, comment, adapter.tieba.pid).execute
				();
	}
}
