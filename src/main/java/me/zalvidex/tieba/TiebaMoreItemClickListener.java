/*
 * Acts on a row of the overflow menu built by TiebaMoreClickListener. The report row starts a
 * ReportTiebaTask for the shown tieba, and any row closes the dialog.
 */
package me.zalvidex.tieba;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class TiebaMoreItemClickListener implements AdapterView.OnItemClickListener {

    final TiebaMoreClickListener owner;
    private final List items;
    private final Dialog dialog;

    TiebaMoreItemClickListener(TiebaMoreClickListener owner, List items, Dialog dialog) {
        this.owner = owner;
        this.items = items;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // 点击举报项时提交举报
        if (((String) this.items.get(position)).equals(this.owner.activity.reportLabel)) {
            new ReportTiebaTask(this.owner.activity, this.owner.activity.app, this.owner.activity.tieba).execute();
        }
        // This runs whichever row was tapped, so the dialog never stays open after a choice.
        this.dialog.dismiss();
    }
}
