/*
 * Looks up places near a position for the home screen. A loading view is shown first, and the
 * places are fetched in the background with the current user's token. Afterwards either a chooser
 * dialog opens or, when no place was found, a failure message appears and the activity closes.
 */
package me.zalvidex;

import android.os.AsyncTask;
import android.widget.Toast;

import java.util.List;

import me.zalvidex.adapter.PoiListAdapter;
import me.zalvidex.info.HomeResponse;
import me.zalvidex.info.Poi;

/**
 * Load poi list.
 */
class PoiListTask extends AsyncTask<String, Integer, Boolean> {

    final HomeActivity activity;

    private int longitudeE6;

    private int latitudeE6;

    private List<Poi> pois;

    public PoiListTask(HomeActivity activity, int longitudeE6, int latitudeE6) {
        this.activity = activity;
        this.longitudeE6 = longitudeE6;
        this.latitudeE6 = latitudeE6;
    }

    protected Boolean fetchPois(String... params) {
        // The coordinates are passed as received, longitude before latitude.
        pois = activity.app.getClient().listPois(activity, activity.app.getCurrentUser().token, longitudeE6, latitudeE6);
        // Only a non-empty list creates an adapter; a null or empty reply creates none.
        if (pois != null && pois.size() > 0) {
            activity.poiAdapter = new PoiListAdapter(activity, pois);
        }
        return true;
    }

    protected void showResult(Boolean v) {
        activity.dismissLoading();
        // The Boolean is always true and is ignored; the presence of poiAdapter decides between
        // the dialog and the failure path.
        if (activity.poiAdapter != null) {
            activity.showDialog(1);
        } else {
            Toast.makeText(activity, R.string.home_locate_fail, Toast.LENGTH_LONG).show();
            activity.finish();
        }
    }

    @Override
    protected void onPreExecute() {
        activity.showLoading(false, R.string.gps_locate_ing);
        if (activity.cityLocked) {
            // With the city locked, an empty HomeResponse is applied so the old data is cleared
            // while the lookup runs.
            activity.applyResponse(new HomeResponse());
        }
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return fetchPois(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        showResult(result);
    }
}
