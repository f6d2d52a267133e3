/*
 * Sends a new comment off the UI thread. onPreExecute stores a loading dialog on the activity and
 * shows it, and doInBackground hands the single comment to addFootprintComment. onPostExecute
 * dismisses the dialog and shows a toast. On a non-null reply it also leaves reply mode, points
 * beCommentUid back at the footprint owner, bumps and redisplays the comment count, calls
 * toggleEmojiPanel(false) and reloads the comments.
 */
package me.zalvidex.footprint;

import android.os.AsyncTask;
import android.widget.Toast;

import me.zalvidex.R;
import me.zalvidex.cpt.LoadingDialog;
import me.zalvidex.info.FootprintComment;

class FootprintCommentSubmitTask extends AsyncTask {

    final FootprintCommentActivity activity;

    FootprintCommentSubmitTask(FootprintCommentActivity activity){
        this.activity = activity;
    }

    protected FootprintComment submitComment(FootprintComment... params) {
        return activity.app.getClient().addFootprintComment(activity, activity.getToken(),
                params[0]);
    }

    protected void onCommentSubmitted(FootprintComment result) {
        // Dismissed first, so the dialog closes on both outcomes.
        activity.submitDialog.dismiss();
        // A null reply leaves reply mode, beCommentUid and commentCount as they were, so a retry
        // keeps the same target.
        if (result == null) {
            Toast.makeText(activity, R.string.fp_comment_add_failed, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, R.string.fp_comment_add_success, Toast.LENGTH_SHORT).show();
            activity.replyMode = false;
            activity.beCommentUid = activity.footprint.uid;
            // Incremented locally to match the count + 1 the listener sent, e.g. 5 becomes 6.
            activity.commentCount++;
            activity.updateCommentCount();
            activity.toggleEmojiPanel(false);
            activity.loadComments();
        }
        super.onPostExecute(result);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return submitComment((FootprintComment[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onCommentSubmitted((FootprintComment) result);
    }

    @Override
    protected void onPreExecute() {
        activity.submitDialog = LoadingDialog.show(activity);
        activity.submitDialog.setMessage(activity.getString(R.string.fp_comment_add_submit));
        activity.submitDialog.show();
        super.onPreExecute();
    }
}
