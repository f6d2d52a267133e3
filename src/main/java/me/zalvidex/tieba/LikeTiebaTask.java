/*
 * Background task that toggles the current user's like on the open post. toggleLike removes the
 * like when ilike is 1 and adds one otherwise. applyLike then flips ilike, adjusts the count,
 * switches the screen to the likes tab and reloads that list. The likePending flag and the post's
 * counters belong to TiebaDetailActivity and are touched on both the background and the UI thread.
 */
package me.zalvidex.tieba;

import android.os.AsyncTask;
import android.view.View;

import me.zalvidex.R;
import me.zalvidex.cpt.xlist.PageController;

class LikeTiebaTask extends AsyncTask<String, Integer, Boolean> {

    final TiebaDetailActivity activity;

    LikeTiebaTask(TiebaDetailActivity activity) {
        this.activity = activity;
    }

    protected Boolean toggleLike(String... params) {
        Boolean success = false;
        // likePending blocks overlapping toggles. It is set here and cleared in applyLike whatever the
        // result.
        if (!this.activity.likePending) {
            this.activity.likePending = true;
            // 获取坐标信息
            int lng = (int) (activity.app.getLocation().getLongitude() * 1e6);
            int lat = (int) (activity.app.getLocation().getLatitude() * 1e6);
            if (this.activity.tieba.ilike == 1) {
                // The 0L in the comment position marks the like as being on the post itself, not
                // on a comment.
                success = activity.app.getClient().deleteTiebaLikes(activity, this.activity.app.getCurrentUser().token, this.activity.tieba.tid, 0L);
            } else {
                // The post author's uid is sent with the like, as LikeCommentTask does for a
                // comment's author.
                success = activity.app.getClient().addTiebaLike(activity, this.activity.app.getCurrentUser().token, this.activity.tieba.tid, 0L, this.activity.tieba.uid, lng, lat);
            }
        }
        return success;
    }

    protected void applyLike(Boolean success) {
        if (success) {
            // ilike still holds the value from before the request, so a successful unlike turns 1
            // into 0 and likes from 5 into 4.
            if (this.activity.tieba.ilike == 1) {
                this.activity.tieba.ilike = 0;
                this.activity.tieba.likes = this.activity.tieba.likes - 1;
                this.activity.likeButton.setSelected(false);
            } else {
                this.activity.tieba.ilike = 1;
                this.activity.tieba.likes = this.activity.tieba.likes + 1;
                this.activity.likeButton.setSelected(true);
            }
            // Selects the likes tab and hides the comment list, so the refreshed likes are what
            // the user sees.
            this.activity.commentsLayout.setSelected(false);
            this.activity.likesLayout.setSelected(true);
            this.activity.commentList.setVisibility(View.GONE);
            this.activity.likeList.setVisibility(View.VISIBLE);
            // A fresh PageController replaces the one the previous like list used before the
            // reload starts.
            this.activity.likesPager = new PageController(0, 20);
            new LatestCommentListLoader(activity, this.activity.tieba.tid, 0, activity.likeList, activity.likesPager).execute();
            this.activity.likesView.setText(this.activity.getString(R.string.tieba_detail_top_likes, this.activity.tieba.likes));
        }
        // Cleared after failures too, so later taps can toggle again.
        if (this.activity.likePending) {
            this.activity.likePending = false;
        }
        super.onPostExecute(success);
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return toggleLike(params);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        applyLike(success);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
