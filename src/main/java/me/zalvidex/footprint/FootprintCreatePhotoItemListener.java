/*
 * Acts on the photo dialog's choice: row 0 opens ImagePagerActivity over all attached images
 * starting at this photo, row 1 removes the photo from imagePaths and redraws the thumbnails. The
 * dialog is dismissed either way.
 */
package me.zalvidex.footprint;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import me.zalvidex.cpt.ImagePagerActivity;

class FootprintCreatePhotoItemListener implements AdapterView.OnItemClickListener {
    final FootprintCreatePhotoClickListener parent;
    private final Dialog dialog;
    /**
     * The photo's index in imagePaths, distinct from the clicked row position that onItemClick
     * receives.
     */
    private final int position;

    FootprintCreatePhotoItemListener(FootprintCreatePhotoClickListener parent, int position, Dialog dialog) {
        this.parent = parent;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        if (position == 0) {
            Intent intent = new Intent(this.parent.activity, ImagePagerActivity.class);
            intent.putExtra("imgUrl", this.parent.activity.imagePaths.toArray(new String[0]));
            intent.putExtra("pagerIndex", this.position);
            this.parent.activity.startActivity(intent);
        } else if (position == 1) {
            this.parent.activity.imagePaths.remove(this.position);
            this.parent.activity.refreshImages();
        }
        this.dialog.dismiss();
    }
}
