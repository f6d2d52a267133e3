/*
 * Reloads the home screen data in the background for a pull-to-refresh. It then ends the list's
 * refresh state and applies whatever arrived.
 */
package me.zalvidex;

import android.os.AsyncTask;

import me.zalvidex.info.HomeResponse;

/**
 * Fetch the rooms changed data.
 */
class HomeDataTask extends AsyncTask<String, Integer, Boolean> {

    final HomeActivity activity;

    private HomeResponse response;

    public HomeDataTask(HomeActivity activity) {
        this.activity = activity;
    }

    protected Boolean fetchHome(String... params) {
        int idx = 0;
        while (true) {
            // Up to three attempts: idx goes 0, 1, 2, and the third call breaks the loop even if
            // it still got null. A non-null response stops the loop earlier.
            response = activity.app.getClient().getHomeData(activity, activity.getToken());
            if (idx++ >= 2 || response != null)
                break;
        }

        return true;
    }

    protected void showResult(Boolean v) {
        // Refreshing stops even on failure, so the list spinner never hangs. A null response
        // leaves the shown data unchanged, and the Boolean, always true, is not read.
        activity.listView.stopRefreshing();
        if (response != null) {
            activity.applyResponse(response);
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
