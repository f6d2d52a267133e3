/*
 * Posts a comment in the background while a loading dialog is shown. onPreExecute sets
 * activity.submitting and shows the dialog. doInBackground sends the token, the tid of
 * activity.tieba, ptcid, content, beuid and the current location to the client. onPostExecute
 * dismisses the dialog, shows a toast for success or failure, and clears submitting. On success
 * the activity finishes with result code 3.
 */
package me.zalvidex.tieba;

import android.os.AsyncTask;
import android.widget.Toast;

import me.zalvidex.R;
import me.zalvidex.cpt.LoadingDialog;

/**
 * 提交评论Task
 *
 */
class SubmitCommentTask extends AsyncTask<Object, Void, Boolean> {
    final TiebaCommentCreateActivity activity;
    SubmitCommentTask(TiebaCommentCreateActivity activity) {
        this .activity = activity;
    }

    protected Boolean submitComment(final Object... params) {
        // Coordinates are sent as integer millionths of a degree, truncated toward zero, e.g. 2.5
        // becomes 2500000.
        int longitude = (int) (activity.app.getLocation().getLongitude() * 1E6);
        int latitude = (int) (activity.app.getLocation().getLatitude() * 1E6);

        return activity.app.getClient().addTiebaComment(activity,
        		activity.getToken(), activity.tieba.tid,
        		activity.ptcid, activity.content,
                activity.beuid, longitude, latitude);
        
    }

    protected void onCommentSubmitted(final Boolean success) {
        activity.submitDialog.dismiss();
        // The Boolean from addTiebaComment chooses between the success and failure paths.
        if (success) {
            Toast.makeText(activity,
                    R.string.tieba_comment_add_success, Toast.LENGTH_SHORT).show();
            activity .setResult(3);
            activity .finish();
        } else {
            Toast.makeText(activity,
                    R.string.tieba_comment_add_failure, Toast.LENGTH_SHORT).show();
        }
        // Cleared on both outcomes, so after a failure the submit button can start a new task.
        activity.submitting = false;
        super.onPostExecute(success);
    }

    @Override
    protected Boolean doInBackground(Object... params) {
        return submitComment(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onCommentSubmitted(result);
    }

    @Override
    protected void onPreExecute() {
        // Set on the UI thread before the background work begins, so SubmitCommentClickListener
        // refuses any click that arrives while this task runs.
        activity.submitting = true;
        activity.submitDialog = LoadingDialog.show(activity);
        activity.submitDialog.setMessage(activity.getString(R.string.tieba_create_detail_submit));
        activity.submitDialog.show();
        super.onPreExecute();
    }
}
