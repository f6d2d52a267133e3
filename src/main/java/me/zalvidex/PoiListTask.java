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

    private int offset;

    private int limit;

    private List<Poi> pois;

    public PoiListTask(HomeActivity activity, int offset, int limit) {
        this.activity = activity;
        this.offset = offset;
        this.limit = limit;
    }

    protected Boolean fetchPois(String... params) {
        pois = activity.app.getClient().listPois(activity, activity.app.getCurrentUser().token, offset, limit);
        if (pois != null && pois.size() > 0) {
            activity.poiAdapter = new PoiListAdapter(activity, pois);
        }
        return true;
    }

    protected void showResult(Boolean v) {
        activity.dismissLoading();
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
            activity.applyResponse(new HomeResponse());
        }
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return fetchPois(params);
    }

    @Override
    protected void onPostExecute(Boolean resultk) {
        showResult(resultk);
    }
}
