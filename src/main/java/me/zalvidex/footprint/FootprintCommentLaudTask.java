/*
 * Sends a like for one footprint comment in the background. Before the request a loading dialog is
 * put into the activity's loadingDialog field, and it is dismissed afterwards; only the first
 * comment passed to execute reaches the client's updateFootprintComment.
 */
package me.zalvidex.footprint;

import android.os.AsyncTask;
import android.widget.Toast;

import me.zalvidex.R;
import me.zalvidex.cpt.LoadingDialog;
import me.zalvidex.info.FootprintComment;

class FootprintCommentLaudTask extends AsyncTask<FootprintComment, Void, String> {
    final FootprintCommentActivity activity;

    FootprintCommentLaudTask(FootprintCommentActivity activity) {
        this.activity = activity;
    }

    protected String laudComment(FootprintComment... comment) {
        return this.activity.app.getClient().updateFootprintComment(this.activity, this.activity.getToken(), comment[0]);
    }

    protected void handleLaudResult(String result) {
        this.activity.loadingDialog.dismiss();
        // On success the list is reloaded so the new like count comes from the server; null only
        // shows the failure toast.
        if (result != null) {
            Toast.makeText(this.activity, R.string.fp_comment_laud_success, Toast.LENGTH_SHORT).show();
            this.activity.loadComments();
        } else {
            Toast.makeText(this.activity, R.string.fp_comment_laud_failed, Toast.LENGTH_SHORT).show();
        }
        super.onPostExecute(result);
    }

    @Override
    protected String doInBackground(FootprintComment... params) {
        return laudComment(params);
    }

    @Override
    protected void onPostExecute(String result) {
        handleLaudResult(result);
    }

    @Override
    protected void onPreExecute() {
        this.activity.loadingDialog = LoadingDialog.show(this.activity);
        this.activity.loadingDialog.setMessage(this.activity.getString(R.string.fp_comment_laud_submit));
        this.activity.loadingDialog.show();
        super.onPreExecute();
    }
}
