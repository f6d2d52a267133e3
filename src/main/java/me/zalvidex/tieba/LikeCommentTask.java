/*
 * Background task that likes one comment. doInBackground sends the like with the device location
 * and the current user's token. onPostExecute, on the UI thread, raises the comment's like count,
 * marks it liked and updates the count text in its row view.
 */
package me.zalvidex.tieba;

import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import me.zalvidex.R;
import me.zalvidex.info.TiebaComment;

class LikeCommentTask extends AsyncTask<String, Integer, Boolean> {

    final TiebaDetailActivity activity;

    private TiebaComment comment;
    private View view;

    public LikeCommentTask(TiebaDetailActivity activity, TiebaComment comment, View view) {
        this.activity = activity;
        this.comment = comment;
        this.view = view;
    }

    protected Boolean likeComment(String... params) {
        Boolean success = false;
        // Only comments not yet liked (ilike 0) are sent. For an already liked comment the task
        // returns false, so nothing changes and no unlike is attempted.
        if (this.comment.ilike == 0) {
            // 获取坐标信息
            int lng = (int) (this.activity.app.getLocation().getLongitude() * 1e6);
            int lat = (int) (this.activity.app.getLocation().getLatitude() * 1e6);
            success = this.activity.app.getClient().addTiebaLike(this.activity, this.activity.app.getCurrentUser().token, this.activity.tieba.tid, this.comment.tcid, this.comment.uid, lng, lat);
        }
        return success;
    }

    protected void showLikeResult(Boolean success) {
        if (success) {
            this.comment.likes = this.comment.likes + 1;
            this.comment.ilike = 1;
            // With a null view only the comment object is updated.
            if (this.view != null) {
                TextView likeView = (TextView) this.view.findViewById(R.id.laud);
                // The laud text is made visible before the new count is written, in case the row
                // had it hidden.
                likeView.setVisibility(View.VISIBLE);
                likeView.setText(this.activity.getString(R.string.tieba_comment_likes, this.comment.likes));
            }
        }
        super.onPostExecute(success);
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return likeComment(params);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        showLikeResult(success);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
