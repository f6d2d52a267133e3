/*
 * Fetches POIs near the given E6 coordinates for the chats screen and builds the activity's
 * poiAdapter from them. It then either opens dialog 1 to pick one or shows a toast. The locate
 * dialog opened earlier is closed here if it is showing.
 */
package me.zalvidex;

import android.os.AsyncTask;
import android.widget.Toast;

import java.util.List;

import me.zalvidex.cpt.LoadingDialog;
import me.zalvidex.adapter.PoiListAdapter;
import me.zalvidex.info.Poi;

class NearbyPoiLoadTask extends AsyncTask<String, Integer, Boolean> {

    final ChatsActivity activity;
    private int longitudeE6;
    private int latitudeE6;
    private LoadingDialog progressDialog;
    private List<Poi> pois;

    public NearbyPoiLoadTask(final ChatsActivity activity, int longitudeE6, int latitudeE6) {
        super();
        this.activity = activity;
        this.latitudeE6 = latitudeE6;
        this.longitudeE6 = longitudeE6;
        // The locating dialog ChatsActivity.locate() shows.
        this.progressDialog = activity.progressDialog;
    }

    protected Boolean loadNearbyInBackground(String... params) {
        pois = activity.app.getClient().listPois(activity,
                activity.app.getCurrentUser().token, longitudeE6, latitudeE6);
        // A null or empty list leaves poiAdapter as it was, so an adapter from an earlier search
        // still opens dialog 1.
        if (pois != null && pois.size() > 0) {
            activity.poiAdapter = new PoiListAdapter(activity, pois);
        }
        return true;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return loadNearbyInBackground(params);
    }

    protected void onNearbyLoaded(Boolean result) {
        // progressDialog is copied from the activity and may be null, so both checks come before
        // dismissing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (activity.poiAdapter != null) {
            activity.showDialog(1);
        } else {
            Toast.makeText(activity, R.string.gps_locate_ing, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onPostExecute(Boolean rst) {
        onNearbyLoaded(rst);
    }
}
