/*
 * Sends the given E6 coordinates to the server off the UI thread and, for a non-empty result,
 * builds a PoiListAdapter on the activity's cityAdapter. On the UI thread it then dismisses the
 * loading dialog and shows dialog 1 if an adapter exists, or else toasts.
 */
package me.zalvidex.tieba;

import android.os.AsyncTask;
import android.widget.Toast;

import java.util.List;

import me.zalvidex.R;
import me.zalvidex.adapter.PoiListAdapter;
import me.zalvidex.info.Poi;

/**
 * Query nearby POIs from server.
 */
class NearbyPoiLoadTask extends AsyncTask {
	final TiebaActivity activity;
	private int longitudeE6;
	private int latitudeE6;
	private List<Poi> nearbyPois;
	
	public NearbyPoiLoadTask(TiebaActivity activity, int longitudeE6, int latitudeE6) {
		this.activity = activity;
		this.longitudeE6 = longitudeE6;
		this.latitudeE6 = latitudeE6;
	}

	@Override
	protected void onPreExecute() {
	}

	/**
	 * Query nearby POI list on the server.
	 */
	protected Boolean queryNearbyPois(String... params) {
		nearbyPois = activity.app.getClient().listPois(activity, activity.app.getCurrentUser().token, longitudeE6, latitudeE6);
		// A null or empty list leaves cityAdapter as it was, so an adapter from an earlier query
		// still leads to the dialog.
		if (nearbyPois != null && nearbyPois.size() > 0) {
			activity.cityAdapter = new PoiListAdapter(activity, nearbyPois);
		}
		
		return true;
	}
	
	protected void onNearbyLoaded(Boolean result) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		
		if (activity.cityAdapter != null) {
			// dialog 1: poi picker
			activity.showDialog(1);
		} else {
			Toast.makeText(activity, R.string.gps_locate_ing, Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return queryNearbyPois((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		onNearbyLoaded((Boolean) result);
	}
}
