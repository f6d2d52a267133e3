/*
 * Reacts to a choice in a two-item dialog. Index 0 opens FootprintAddMoreActivity with the
 * footprint and place ids, and index 1 opens FootprintImageActivity with only the footprint id.
 */
package me.zalvidex.footprint;

import android.content.DialogInterface;
import android.content.Intent;

class AddMoreDialogListener implements DialogInterface.OnClickListener {
    final FootprintFeedAdapter adapter;
    private final long fpid;
    private final long pid;

    AddMoreDialogListener(FootprintFeedAdapter adapter, long fpid, long pid) {
        this.adapter = adapter;
        this.fpid = fpid;
        this.pid = pid;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before the switch, so it closes whatever was chosen; any index
        // other than 0 or 1 closes it and starts nothing.
        dialog.dismiss();
        switch (which) {
            case 0:
                Intent intent = new Intent(this.adapter.context, FootprintAddMoreActivity.class);
                intent.putExtra("fpid", this.fpid);
                intent.putExtra("pid", this.pid);
                adapter.context.startActivity(intent);
                break;
            case 1:
                Intent imageIntent = new Intent(this.adapter.context, FootprintImageActivity.class);
                imageIntent.putExtra("fpid", this.fpid);
                adapter.context.startActivity(imageIntent);
                break;
        }
    }
}
