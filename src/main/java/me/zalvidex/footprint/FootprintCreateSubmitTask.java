/*
 * Uploads a new footprint in the background while a loading dialog is shown, kept in the
 * activity's submitDialog field from onPreExecute to onPostExecute. Only the first footprint
 * passed to execute reaches the client's addFootprint. A non-null returned footprint counts as
 * success, and the activity then finishes with RESULT_FIRST_USER for its caller. On failure a
 * toast is shown and the screen stays open.
 */
package me.zalvidex.footprint;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import me.zalvidex.R;
import me.zalvidex.cpt.LoadingDialog;
import me.zalvidex.info.Footprint;

class FootprintCreateSubmitTask extends AsyncTask<Footprint, Void, Footprint> {
    final FootprintCreateActivity activity;

    FootprintCreateSubmitTask(FootprintCreateActivity activity) {
        this.activity = activity;
    }

    protected Footprint submitFootprint(Footprint... footprint) {
        return this.activity.app.getClient().addFootprint(this.activity, this.activity.getToken(), footprint[0]);
    }

    protected void handleSubmitResult(Footprint result) {
        this.activity.submitDialog.dismiss();
        if (result != null) {
            Toast.makeText(this.activity, R.string.fp_add_success, Toast.LENGTH_SHORT).show();
            this.activity.setResult(Activity.RESULT_FIRST_USER);
            this.activity.finish();
        } else {
            Toast.makeText(this.activity, R.string.fp_add_failed, Toast.LENGTH_SHORT).show();
        }
        super.onPostExecute(result);
    }

    @Override
    protected Footprint doInBackground(Footprint... params) {
        return submitFootprint(params);
    }

    @Override
    protected void onPostExecute(Footprint result) {
        handleSubmitResult(result);
    }

    @Override
    protected void onPreExecute() {
        this.activity.submitDialog = LoadingDialog.show(this.activity);
        this.activity.submitDialog.setMessage(this.activity.getString(R.string.fp_add_submit));
        this.activity.submitDialog.show();
        super.onPreExecute();
    }
}
