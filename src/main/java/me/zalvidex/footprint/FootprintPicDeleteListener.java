/*
 * Item handler for the picture action dialog. Row 0 removes the picture at the stored position
 * from the add-more activity's image paths, and for any row the images are redrawn and the dialog
 * is closed.
 */
package me.zalvidex.footprint;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class FootprintPicDeleteListener implements AdapterView.OnItemClickListener {

    final FootprintPicLongClickListener parentListener;

    private final int position;
    private final Dialog dialog;


    FootprintPicDeleteListener(FootprintPicLongClickListener parent, int position, Dialog dialog) {
        parentListener = parent;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int itemPosition, long id) {
        if (itemPosition == 0) {
            // position was read from the picture's tag when the dialog opened; remove(int) shifts
            // later pictures down by one.
            parentListener.activity.imagePaths.remove(this.position);
        }
        parentListener.activity.refreshImages();
        dialog.dismiss();
    }
}
