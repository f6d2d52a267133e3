/*
 * Uploads an extra entry for an existing footprint off the UI thread. onPreExecute puts up a
 * loading dialog stored on the activity, and doInBackground passes the single Footprint to the app
 * client's appendFootprint. onPostExecute closes that dialog and shows a toast; on a non-null
 * reply it also sets RESULT_FIRST_USER and finishes the activity.
 */
package me.zalvidex.footprint;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import me.zalvidex.R;
import me.zalvidex.cpt.LoadingDialog;
import me.zalvidex.info.Footprint;

class FootprintAddMoreSubmitTask extends AsyncTask {

    final FootprintAddMoreActivity activity;

    FootprintAddMoreSubmitTask(FootprintAddMoreActivity activity){
        this.activity = activity;
    }

    protected String submitFootprint(Footprint... params) {
        // Only the first element of params is sent; the submit listener passes exactly one.
        return this.activity.app.getClient().appendFootprint(this.activity, this.activity.getToken(), params[0]);
    }

    protected void onSubmitResult(String result) {
        this.activity.loadingDialog.dismiss();
        // A null reply counts as failure, and the activity stays open with its input intact.
        if (result == null) {
            Toast.makeText(activity, R.string.fp_add_failed, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, R.string.fp_add_more_success, Toast.LENGTH_SHORT).show();
            this.activity.setResult(Activity.RESULT_FIRST_USER);
            this.activity.finish();
        }
        super.onPostExecute(result);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return submitFootprint((Footprint[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onSubmitResult((String) result);
    }

    @Override
    protected void onPreExecute() {
        activity.loadingDialog = LoadingDialog.show(activity);
        activity. loadingDialog.setMessage(activity.getString(R.string.fp_add_submit));
        activity. loadingDialog.show();
        super.onPreExecute();
    }
}
