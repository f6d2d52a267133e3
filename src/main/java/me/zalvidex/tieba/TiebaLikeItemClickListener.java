/*
 * Handles taps on rows of the detail screen's xlist of comments by opening the profile of the
 * tapped comment's author.
 */
package me.zalvidex.tieba;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import me.zalvidex.cpt.xlist.OnItemClickCallback;
import me.zalvidex.info.TiebaComment;
import me.zalvidex.user.UserProfileActivity;

class TiebaLikeItemClickListener implements OnItemClickCallback {

    final TiebaDetailActivity activity;

    TiebaLikeItemClickListener(TiebaDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Tapping a comment opens its author's profile through the lowercase "uid" extra. A null model
     * does nothing.
     */
    @Override
    public void onItemClick(ViewGroup parent, View v, int position, Object model) {
        if (model != null) {
            // The model is expected to be the row's TiebaComment; any other type here throws
            // ClassCastException.
            TiebaComment comment = (TiebaComment) model;
            Intent intent = new Intent(activity, UserProfileActivity.class);
            // This is the same lowercase "uid" key that TiebaHeaderClickListener uses.
            intent.putExtra("uid", comment.uid);
            activity.startActivity(intent);
        }
    }
}
