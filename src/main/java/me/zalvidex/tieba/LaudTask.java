/*
 * Toggles the user's like on one post. doLaud runs off the UI thread and sends either a delete or
 * an add request, chosen by tieba.ilike. onLaudResult runs on the UI thread, changes local state
 * only when that call returned true, and then clears holder.laudPending.
 */
package me.zalvidex.tieba;

import android.app.Activity;
import android.os.AsyncTask;

import me.zalvidex.ZzlApp;
import me.zalvidex.info.Tieba;

class LaudTask extends AsyncTask<String, Integer, Boolean> {

	private ZzlApp app = null;
	private Activity activity = null;
	private TiebaViewHolder holder;
	private Tieba tieba;

	public LaudTask(Activity activity, ZzlApp app, TiebaViewHolder holder, Tieba tieba) {
		this.app = app;
		this.activity = activity;
		this.holder = holder;
		this.tieba = tieba;
	}
	
	protected Boolean doLaud(String... params) {
		boolean succ = false;
		// skip while another laud request of this item is running
		if (!holder.laudPending) {
			holder.laudPending = true;
			// Location is sent as integers scaled by one million and truncated, e.g. 116.397128
			// becomes 116397128.
			int longitude = (int) (app.getLocation().getLongitude() * 1E6);
			int latitude = (int) (app.getLocation().getLatitude() * 1E6);
			// An ilike of 1 takes the delete path; any other value adds a like and also sends the
			// author uid and the location.
			if(tieba.ilike == 1){
				succ = app.getClient().deleteTiebaLikes(activity, app.getCurrentUser().token, tieba.tid, 0l);
			}else{
				succ = app.getClient().addTiebaLike(activity, app.getCurrentUser().token, tieba.tid, 0l,
						tieba.uid, longitude, latitude);
			}
		}
		return succ;
	}
	
	protected void onLaudResult(Boolean result) {
		if(result){
			// e.g. likes 5 with ilike 1 becomes likes 4 with ilike 0, and bindLaudView then
			// repaints the count and the selected state.
			if(tieba.ilike == 1){
				tieba.ilike = 0;
				tieba.likes = tieba.likes - 1;
			}else{
				tieba.ilike = 1;
				tieba.likes = tieba.likes + 1;
			}
			TiebaListAdapter.bindLaudView(tieba, holder);
		}
		if (holder.laudPending) {
			holder.laudPending = false;
		}
		super.onPostExecute(result);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		onLaudResult(result);
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return doLaud(params);
	}
}
