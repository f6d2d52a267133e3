/*
 * Dialog button handler that closes the dialog and does nothing else, whichever button index
 * arrives.
 */
package me.zalvidex.footprint;

import android.content.DialogInterface;

class FootprintCommentCancelListener implements DialogInterface.OnClickListener {

    final FootprintCommentActivity activity;

    FootprintCommentCancelListener(FootprintCommentActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
