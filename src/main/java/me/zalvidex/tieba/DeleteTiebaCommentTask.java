/*
 * Deletes one of the user's comments in the background, then refreshes the comment list.
 * onPreExecute shows a loading dialog and stores it, and doInBackground calls the client with the
 * user's token. onPostExecute hands the Boolean result to showDeleteResult, which closes that
 * dialog, shows a toast and, on success, starts a MyCommentLoader in mode 0 on the activity's
 * comment list.
 */
package me.zalvidex.tieba;

import android.os.AsyncTask;
import android.widget.Toast;

import me.zalvidex.R;
import me.zalvidex.cpt.LoadingDialog;

@SuppressWarnings("rawtypes")
class DeleteTiebaCommentTask extends AsyncTask {
	private long tiebaId = 0;
	private long commentId = 0;
	final TiebaMgrActivity activity;
	
	public DeleteTiebaCommentTask(TiebaMgrActivity activity, long tiebaId, long commentId) {
		super();
		this.activity = activity;
		this.tiebaId = tiebaId;
		this.commentId = commentId;
	}
	
	@SuppressWarnings("unchecked")
	protected Boolean deleteComment(String... params) {
		// A comment id of 0 or below returns false without calling the client, which leads to the
		// failure toast.
		if (commentId > 0) {
			return activity.app.getClient().deleteTiebaComment(activity, activity.app.getCurrentUser().token, tiebaId, commentId);
		}
		return false;
	}
	
	protected LoadingDialog dialog;
	
	protected void showDeleteResult(Boolean result) {
		dialog.dismiss();
		if (result) {
			Toast.makeText(activity, R.string.tieba_mgr_act_del_succ, Toast.LENGTH_LONG).show();
			(new MyCommentLoader(activity, 0, activity.commentList, activity.commentParams)).execute(new String[0]);
		} else {
			Toast.makeText(activity, R.string.tieba_mgr_act_del_fail, Toast.LENGTH_LONG).show();
		}
		super.onPostExecute(result);
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return deleteComment((String[]) params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		showDeleteResult((Boolean) result);
	}
	
	@Override
	protected void onPreExecute() {
		dialog = LoadingDialog.show(activity);
		dialog.setMessage(activity.getString(R.string.item_progress_loading));
		dialog.show();
		super.onPreExecute();
	}
}
