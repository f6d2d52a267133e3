/*
 * Loads one tieba by id for the detail screen. onPreExecute shows the loading dialog, and
 * doInBackground fetches the tieba with the current user's token. onPostExecute then dismisses the
 * dialog and either binds the data or toasts and finishes the screen. The loaded tieba is shared
 * with the activity through its tieba field.
 */
package me.zalvidex.tieba;

import android.os.AsyncTask;
import android.widget.Toast;

import me.zalvidex.R;
import me.zalvidex.cpt.LoadingDialog;
import me.zalvidex.info.Tieba;

class TiebaLoadTask extends AsyncTask<String, Integer, Tieba> {

    final TiebaDetailActivity activity;
    private long tiebaId = 0l;

    public TiebaLoadTask(TiebaDetailActivity activity, long tiebaId) {
        this.activity = activity;
        this.tiebaId = tiebaId;
    }

    /**
     * A tiebaId of zero or less skips the request and returns null, which showTieba treats as a
     * failure.
     */
    protected Tieba loadTieba(String... params) {
        Tieba tieba = null;
        if (this.tiebaId > 0L) {
            // The activity field is assigned on the background thread, before bindTiebaData reads
            // it on the UI thread.
            this.activity.tieba = this.activity.app.getClient().getTieba(activity, this.activity.app.getCurrentUser().token, this.tiebaId);
            tieba = this.activity.tieba;
        }
        return tieba;
    }

    protected void showTieba(Tieba tieba) {
        // The dialog is dismissed on both outcomes, before binding or finishing.
        this.activity.loadingDialog.dismiss();
        // On failure a long toast is shown and the screen closes, because there is nothing to
        // bind.
        if (tieba != null) {
            this.activity.bindTiebaData();
        } else {
            Toast.makeText(activity, R.string.tieba_detail_get_fail, Toast.LENGTH_LONG).show();
            this.activity.finish();
        }
        super.onPostExecute(tieba);
    }

    @Override
    protected Tieba doInBackground(String... params) {
        return loadTieba(params);
    }

    @Override
    protected void onPostExecute(Tieba tieba) {
        showTieba(tieba);
    }

    @Override
    protected void onPreExecute() {
        // The dialog is stored on the activity so that showTieba can dismiss it later on the UI
        // thread.
        this.activity.loadingDialog = LoadingDialog.show(this.activity);
        this.activity.loadingDialog.setMessage(this.activity.getString(R.string.item_progress_loading));
        this.activity.loadingDialog.show();
        super.onPreExecute();
    }
}
