package me.zalvidex.footprint;

import android.content.DialogInterface;

/**
 * Cancel button handler: it dismisses the dialog and does nothing else.
 */
class DismissDialogListener2 implements DialogInterface.OnClickListener {
    final FootprintAdapter2 adapter;

    DismissDialogListener2(FootprintAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
