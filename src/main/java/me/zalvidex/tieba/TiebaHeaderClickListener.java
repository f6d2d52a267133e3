/*
 * Opens UserProfileActivity for the author of the tieba shown on the detail screen when the
 * author's header is clicked.
 */
package me.zalvidex.tieba;

import android.content.Intent;
import android.view.View;

import me.zalvidex.user.UserProfileActivity;

class TiebaHeaderClickListener implements View.OnClickListener {

    final TiebaDetailActivity activity;

    TiebaHeaderClickListener(TiebaDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the tieba author's profile. The id goes in the lowercase "uid" extra, unlike the
     * uppercase keys used by the comment screens.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, UserProfileActivity.class);
        // activity.tieba is read at click time, so the tieba must already be loaded when the
        // header is clicked.
        intent.putExtra("uid", activity.tieba.uid);
        activity.startActivity(intent);
    }
}
