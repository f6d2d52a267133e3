/*
 * Fetches the POIs near a coordinate given in millionths of a degree and shows the chooser dialog
 * when there are results. FootprintLocateCallback starts it after a GPS fix.
 */
package me.zalvidex.footprint;

import android.os.AsyncTask;
import android.widget.Toast;

import java.util.List;

import me.zalvidex.R;
import me.zalvidex.adapter.PoiListAdapter;
import me.zalvidex.info.Poi;

/**
 * 请求POI地址选择框内容任务
 */
class SearchPoisTask extends AsyncTask<String, Integer, Boolean> {
	
	final FootprintActivity activity;
	private List<Poi> pois;
	private int longitudeE6;
	private int latitudeE6;
	
	public SearchPoisTask(FootprintActivity activity, int longitudeE6,
			int latitudeE6) {
		super();
		this.activity = activity;
		this.longitudeE6 = longitudeE6;
		this.latitudeE6 = latitudeE6;
	}

	@Override
	protected void onPreExecute() {
		
	}
	
	protected Boolean searchPois(String... params) {
		pois = activity.app.getClient().listPois(activity,
				activity.app.getCurrentUser().token, longitudeE6, latitudeE6);
		if (pois != null && pois.size() > 0) {
			// The adapter is replaced only for a non-empty result; otherwise activity.poiAdapter
			// keeps whatever it held before. This assignment runs on the background thread.
			activity.poiAdapter = new PoiListAdapter(activity, pois);
		}
		return true;
	}
	
	protected void onPoisSearched(Boolean result) {
		activity.dismissLoading();
		// Dialog 1 is shown whenever poiAdapter is set; otherwise a toast takes its place.
		if (activity.poiAdapter != null) {
			activity.showDialog(1);
		} else {
			Toast.makeText(activity, R.string.gps_locate_ing,
					Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	protected Boolean doInBackground(String... params) {
		return searchPois(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onPoisSearched(result);
	}
	
}
