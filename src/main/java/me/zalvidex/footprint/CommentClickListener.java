/*
 * Opens FootprintCommentActivity for a footprint, sending the whole footprint as JSON under the
 * "footprint" extra instead of just its ids.
 */
package me.zalvidex.footprint;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import me.zalvidex.api.JsonUtil;
import me.zalvidex.info.Footprint;

class CommentClickListener implements View.OnClickListener {
    final FootprintFeedAdapter adapter;
    private final Footprint footprint;
    private final Context context;

    CommentClickListener(FootprintFeedAdapter adapter, Footprint footprint, Context context) {
        this.adapter = adapter;
        this.footprint = footprint;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(this.adapter.context, FootprintCommentActivity.class);
        i.putExtra("footprint", JsonUtil.toJson(this.footprint));
        // The intent is built with the adapter's context but started from the context given to the
        // constructor.
        context.startActivity(i);
    }
}
