/*
 * Deletes one of the user's tiebas in the background, then reloads the list of the user's tiebas.
 * onPreExecute creates and stores the loading dialog that showDeleteResult later dismisses, so the
 * dialog field is set before any result arrives. A successful delete shows a toast and starts a
 * MyTiebaLoader in mode 0 on the activity's tieba list; a failed one only shows a toast.
 */
package me.zalvidex.tieba;

import android.os.AsyncTask;
import android.widget.Toast;

import me.zalvidex.R;
import me.zalvidex.cpt.LoadingDialog;

@SuppressWarnings("rawtypes")
class DeleteTiebaTask extends AsyncTask {
	private long tiebaId = 0;
	final TiebaMgrActivity activity;
	
	public DeleteTiebaTask(TiebaMgrActivity activity, long tiebaId) {
		super();
		this.activity = activity;
		this.tiebaId = tiebaId;
	}
	
	@SuppressWarnings("unchecked")
	protected Boolean deleteTieba(String... params) {
		// An id of 0 or below skips the client call and reports failure.
		if (tiebaId > 0) {
			return activity.app.getClient().deleteTieba(activity, activity.app.getCurrentUser().token, tiebaId);
		}
		return false;
	}
	
	protected LoadingDialog dialog;
	
	protected void showDeleteResult(Boolean result) {
		dialog.dismiss();
		if (result) {
			Toast.makeText(activity, R.string.tieba_mgr_act_del_succ, Toast.LENGTH_LONG).show();
			(new MyTiebaLoader(activity, 0, activity.tieList, activity.tieParams)).execute(new String[0]);
		} else {
			Toast.makeText(activity, R.string.tieba_mgr_act_del_fail, Toast.LENGTH_LONG).show();
		}
		super.onPostExecute(result);
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		// The raw AsyncTask passes an Object[], so it is not handed on: the task needs no parameters.
		return deleteTieba();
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
