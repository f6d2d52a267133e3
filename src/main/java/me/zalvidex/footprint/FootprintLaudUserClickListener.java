/*
 * Click handler for one laud entry; it opens UserProfileActivity with that laud's uid in the "uid"
 * extra.
 */
package me.zalvidex.footprint;

import android.content.Intent;
import android.view.View;

import me.zalvidex.info.FootprintLaud;
import me.zalvidex.user.UserProfileActivity;

class FootprintLaudUserClickListener implements View.OnClickListener {

    final FootprintCommentActivity activity;

    private final FootprintLaud laud;


    FootprintLaudUserClickListener(FootprintCommentActivity activity, FootprintLaud laud) {
        this.activity = activity;
        this.laud = laud;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, UserProfileActivity.class);
        // The key "uid" has to match the one the profile screen reads.
        intent.putExtra("uid", this.laud.uid);
        activity.startActivity(intent);
    }
}
