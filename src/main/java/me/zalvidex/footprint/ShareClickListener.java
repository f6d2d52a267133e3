/*
 * Sends the footprint's text as a plain-text ACTION_SEND intent. The intent is wrapped in a
 * chooser titled with fp_share_title and started from the adapter's context.
 */
package me.zalvidex.footprint;

import android.content.Intent;
import android.view.View;

import me.zalvidex.R;
import me.zalvidex.info.Footprint;

/**
 * Shares the footprint's text through the system chooser.
 */
class ShareClickListener implements View.OnClickListener {
    final FootprintFeedAdapter adapter;
    private final Footprint footprint;

    ShareClickListener(FootprintFeedAdapter adapter, Footprint footprint) {
        this.adapter = adapter;
        this.footprint = footprint;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, this.footprint.text);
        // createChooser makes the picker appear every time, even when a default share app is set.
        this.adapter.context.startActivity(Intent.createChooser(intent,
                this.adapter.context.getString(R.string.fp_share_title)));
    }
}
