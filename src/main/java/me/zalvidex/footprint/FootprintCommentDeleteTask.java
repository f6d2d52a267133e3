/*
 * Deletes one footprint comment on a background thread while a loading dialog is shown.
 * onPreExecute creates the dialog and stores it in the activity's loadingDialog field,
 * doInBackground sends the first comment to the client's deleteFootprintComment, and onPostExecute
 * dismisses that same dialog before reporting the outcome.
 */
package me.zalvidex.footprint;

import android.os.AsyncTask;
import android.widget.Toast;

import me.zalvidex.R;
import me.zalvidex.cpt.LoadingDialog;
import me.zalvidex.info.FootprintComment;

class FootprintCommentDeleteTask extends AsyncTask<FootprintComment, Void, String> {
    final FootprintCommentActivity activity;

    FootprintCommentDeleteTask(FootprintCommentActivity activity) {
        this.activity = activity;
    }

    protected String deleteComment(FootprintComment... comments) {
        return this.activity.app.getClient().deleteFootprintComment(this.activity, this.activity.getToken(), comments[0]);
    }

    protected void handleDeleteResult(String result) {
        this.activity.loadingDialog.dismiss();
        // A non-null response counts as success: the comment count drops by one, its display
        // updates and the list reloads; null only shows the failure toast.
        if (result != null) {
            Toast.makeText(this.activity, R.string.fp_comment_delete_success, Toast.LENGTH_SHORT).show();
            this.activity.commentCount--;
            this.activity.updateCommentCount();
            this.activity.loadComments();
        } else {
            Toast.makeText(this.activity, R.string.fp_comment_delete_failed, Toast.LENGTH_SHORT).show();
        }
        super.onPostExecute(result);
    }

    @Override
    protected String doInBackground(FootprintComment... params) {
        return deleteComment(params);
    }

    @Override
    protected void onPostExecute(String result) {
        handleDeleteResult(result);
    }

    @Override
    protected void onPreExecute() {
        this.activity.loadingDialog = LoadingDialog.show(this.activity);
        this.activity.loadingDialog.setMessage(this.activity.getString(R.string.fp_comment_delete_submit));
        this.activity.loadingDialog.show();
        super.onPreExecute();
    }
}
