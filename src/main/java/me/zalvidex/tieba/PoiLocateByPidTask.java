package me.zalvidex.tieba;

import android.os.AsyncTask;
import android.widget.Toast;

import me.zalvidex.R;
import me.zalvidex.cpt.LoadingDialog;
import me.zalvidex.info.Poi;

/**
 * Locate by a POI fetched from the server with its id.
 */
class PoiLocateByPidTask extends AsyncTask {
	final TiebaActivity activity;
	private long pid;
	private Poi poi;
	private LoadingDialog progressDialog;
	
	public PoiLocateByPidTask(TiebaActivity activity, long pid) {
		this.activity = activity;
		this.pid = pid;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		progressDialog = LoadingDialog.show(activity);
		progressDialog.setMessage(activity.getString(R.string.gps_locate_by_pid));
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	/**
	 * Load the POI with the given id from server.
	 */
	protected Boolean locateByPid(String... params) {
		// At most three attempts (the first call plus two retries), run back to back. The loop
		// stops at the first non-null POI.
		int retry = 0;
		while (true) {
			poi = activity.app.getClient().locatePoi(activity, activity.app.getCurrentUser().token, pid);
			if (retry >= 2 || poi != null) {
				break;
			}
			retry++;
		}
		
		if (poi != null) {
			return true;
		} else {
			return false;
		}
	}
	
	protected void onPidLocated(Boolean result) {
		// The dialog is cancelable and may already be closed, so it is dismissed only while
		// showing.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		
		// On failure the dialog just closes. Unlike PoiLocateTask, no chat rooms are fetched here;
		// only the POI and the categories are updated.
		if (result) {
			String msg = activity.getString(R.string.gps_locate, poi.name);
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			activity.currentPoi = poi;
			// Locating at a place looks at the place itself, as the server does after it.
			activity.currentLocateType = 0;
			activity.app.setPoiIndex(0);
			activity.app.setPoi(poi);
			activity.refreshLocateTitle();
			
			activity.app.setChatting(true);
			if (activity.container != null) {
				activity.container.removeAllViews();
			}
			
			// load tieba categories
			new TiebaCategoryLoadTask(activity).execute(new String[0]);
		}
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return locateByPid();
	}

	@Override
	protected void onPostExecute(Object result) {
		onPidLocated((Boolean) result);
	}
}
