/*
 * Opens TiebaCommentCreateActivity for a comment on the tieba shown in TiebaDetailActivity and
 * waits for a result.
 */
package me.zalvidex.tieba;

import android.content.Intent;
import android.view.View;

import me.zalvidex.api.JsonUtil;

class TiebaCommentClickListener implements View.OnClickListener {

    final TiebaDetailActivity activity;

    TiebaCommentClickListener(TiebaDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * A top-level comment sends no PTCID, only the tieba JSON and the tieba author as BEUID, with
     * request code 3.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, TiebaCommentCreateActivity.class);
        // The tieba is serialized when the click happens, so the create screen gets its fields as
        // they are at that moment.
        intent.putExtra("TIEBA", JsonUtil.toJson(this.activity.tieba));
        // BEUID is the tieba author's uid.
        intent.putExtra("BEUID", activity.tieba.uid);
        activity.startActivityForResult(intent, 3);
    }
}
