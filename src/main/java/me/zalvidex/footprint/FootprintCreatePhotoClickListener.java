/*
 * Opens a dialog for one attached photo on the create screen, offering to view or remove it. The
 * generic dialog layout is reused with its title hidden and its content replaced by a simple list.
 * The item listener receives this photo's index and the dialog, so it can act and then dismiss it.
 */
package me.zalvidex.footprint;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import me.zalvidex.R;
import me.zalvidex.chat.StringListAdapter;
import me.zalvidex.cpt.BaseDialog;

class FootprintCreatePhotoClickListener implements View.OnClickListener {
    final FootprintCreateActivity activity;
    /**
     * Index into the activity's imagePaths of the photo this listener was made for.
     */
    private final int position;

    FootprintCreatePhotoClickListener(FootprintCreateActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        final Dialog dialog = new BaseDialog(this.activity);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.common_dialog_generic);
        LinearLayout layoutContent = (LinearLayout) dialog.findViewById(R.id.dialog_layout_content);
        dialog.findViewById(R.id.dialog_layout_title).setVisibility(View.GONE);
        layoutContent.removeAllViews();
        layoutContent.addView(LayoutInflater.from(this.activity).inflate(R.layout.include_dialog_simplelist, null));
        ListView list = (ListView) layoutContent.findViewById(R.id.list_view);
        String viewText = this.activity.getResources().getString(R.string.fp_add_photo_view);
        String removeText = this.activity.getResources().getString(R.string.fp_add_photo_remove);
        // The order of these two strings fixes the rows the item listener checks: row 0 is view,
        // row 1 is remove.
        list.setAdapter(new StringListAdapter(this.activity, this.activity.toList(viewText, removeText)));
        list.setOnItemClickListener(new FootprintCreatePhotoItemListener(this, this.position, dialog));
        dialog.show();
    }
}
