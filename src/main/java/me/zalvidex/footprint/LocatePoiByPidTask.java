/*
 * Resolves a POI from its id while a cancelable loading dialog is shown. On success it makes that
 * POI the activity's selected POI, sets the mode to the app's POI index, marks chatting and
 * reloads the list. On failure the dialog closes with no message.
 */
package me.zalvidex.footprint;

import android.os.AsyncTask;
import android.widget.Toast;

import me.zalvidex.R;
import me.zalvidex.cpt.LoadingDialog;
import me.zalvidex.info.Poi;

class LocatePoiByPidTask extends AsyncTask<String, Integer, Boolean> {
	
	final FootprintActivity activity;
	private Poi poi;
	private long pid;
	private LoadingDialog loadingDialog;
	
	public LocatePoiByPidTask(FootprintActivity activity, long pid) {
		super();
		this.activity = activity;
		this.pid = pid;
	}
	
	protected Boolean locateByPid(String... params) {
		// 最多请求三次，直到拿到POI
		int retry = 0;
		// The loop runs at most three times: retry++ < 2 holds after the first try (0) and the
		// second (1), and fails after the third (2).
		do {
			poi = activity.app.getClient().locatePoi(activity,
					activity.app.getCurrentUser().token, pid);
			if (poi != null) {
				break;
			}
		} while (retry++ < 2);
		return poi != null ? true : false;
	}
	
	protected void onLocatedByPid(Boolean result) {
		// The user may already have cancelled the dialog, so it is dismissed only if it is still
		// showing.
		if (loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.dismiss();
		if (result) {
	        // poi is non-null here, because result is true only when the loop ended with a POI.
	        String msg = activity.getString(R.string.gps_locate, poi.name);
	        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	        activity.selectedPoi = poi;
	        activity.mode = activity.app.getPoiIndex();
	        activity.app.setPoi(poi);
	        activity.updateLocationText();
	        activity.app.setChatting(true);
	        activity.reloadList();
		}
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return locateByPid(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onLocatedByPid(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		loadingDialog = LoadingDialog.show(activity);
		loadingDialog.setMessage(activity.getString(R.string.gps_locate_by_pid));
		loadingDialog.setCancelable(true);
		loadingDialog.show();
	}
	
}
