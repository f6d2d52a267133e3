/*
 * Serves as the negative button of the feed adapter's add-more dialog, which showAddMoreDialog
 * builds with a reference to that adapter.
 */
package me.zalvidex.footprint;

import android.content.DialogInterface;

/**
 * Cancel button handler: it dismisses the dialog and does nothing else.
 */
class FeedDismissDialogListener implements DialogInterface.OnClickListener {
    final FootprintFeedAdapter adapter;

    FeedDismissDialogListener(FootprintFeedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
