/*
 * Opens FootprintCommentActivity for the footprint shown in the image viewer.
 */
package me.zalvidex.footprint;

import android.content.Intent;
import android.view.View;

import me.zalvidex.api.JsonUtil;

class FootprintImageCommentListener implements View.OnClickListener {
    final FootprintImageActivity activity;

    FootprintImageCommentListener(FootprintImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, FootprintCommentActivity.class);
        // If no footprint has loaded yet, the comment screen starts without the "footprint" JSON
        // extra.
        if (this.activity.footprint != null) {
            intent.putExtra("footprint", JsonUtil.toJson(this.activity.footprint));
        }
        this.activity.startActivity(intent);
    }
}
