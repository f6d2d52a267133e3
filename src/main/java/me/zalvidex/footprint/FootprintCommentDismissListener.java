/*
 * Dialog button handler that only dismisses the dialog it belongs to and leaves the comment
 * screen's state untouched.
 */
package me.zalvidex.footprint;

import android.content.DialogInterface;

class FootprintCommentDismissListener implements DialogInterface.OnClickListener {

    final FootprintCommentActivity activity;


    FootprintCommentDismissListener(FootprintCommentActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
