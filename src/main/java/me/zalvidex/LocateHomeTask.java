/*
 * Re-fetches home data after a location change, in the background. Only if the data arrives does
 * it announce the place, show the data, and record the place and city index on HomeActivity.
 */
package me.zalvidex;

import android.os.AsyncTask;
import android.widget.Toast;

import me.zalvidex.info.HomeResponse;
import me.zalvidex.info.Poi;

/**
 * Fetch the poi changed data.
 */
class LocateHomeTask extends AsyncTask<String, Integer, Boolean> {

    final HomeActivity activity;

    private Poi poi;

    private HomeResponse response;

    public LocateHomeTask(HomeActivity activity, Poi poi) {
        this.activity = activity;
        this.poi = poi;
    }

    protected Boolean fetchHome(String... params) {
        int idx = 0;
        while (true) {
            // Same three-attempt retry as the other home fetches; the return value tells
            // showResult whether any attempt succeeded.
            response = activity.app.getClient().getHomeData(activity, activity.getToken());
            if (idx++ >= 2 || response != null)
                break;
        }

        return response != null;
    }

    protected void showResult(Boolean success) {
        // On failure nothing changes and no message appears, so lastPoi and lastCity still
        // describe the earlier place.
        if (success) {
            String msg = activity.getString(R.string.gps_locate, poi.name);
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            activity.applyResponse(response);
            activity.lastPoi = poi;
            // The city index is read back from the app rather than reset, unlike LocatePoiTask,
            // which sets it to 0.
            activity.lastCity = activity.app.getPoiIndex();
        }
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return fetchHome(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        showResult(result);
    }
}
