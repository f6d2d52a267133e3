/*
 * Click handler for the like button; it starts a fresh FootprintCommentLikeTask each time, because
 * an AsyncTask instance can run only once.
 */
package me.zalvidex.footprint;

import android.view.View;

class FootprintCommentLikeClickListener implements View.OnClickListener {

    final FootprintCommentActivity activity;

    FootprintCommentLikeClickListener(FootprintCommentActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FootprintCommentLikeTask task = new FootprintCommentLikeTask(activity);
        task.execute();
    }
}
