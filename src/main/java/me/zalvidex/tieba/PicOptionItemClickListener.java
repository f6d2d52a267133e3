/*
 * Acts on one picture in the post editor's options dialog. The view label opens ImagePagerActivity
 * over the attached pictures, and the remove label hands the picture to a RemoveImageRunnable on
 * the activity's handler. Both labels and the handler are reached through parent.activity.
 */
package me.zalvidex.tieba;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import java.util.List;

import me.zalvidex.cpt.ImagePagerActivity;
import me.zalvidex.utils.FileUtils;

class PicOptionItemClickListener implements OnItemClickListener {
    final TiebaCreatePicClickListener parent;
    /**
     * position indexes this raw list directly, so it must match the order of the dialog's entries.
     */
    private final List options;
    /**
     * URLs of the attached pictures; the pager's start page is found by searching them for
     * largeImageUrl.
     */
    private final List picUrls;
    private final String largeImageUrl;
    private final Dialog dialog;
    PicOptionItemClickListener(TiebaCreatePicClickListener parent, List options, List picUrls, String largeImageUrl, Dialog dialog) {
        this .parent = parent;
        this .options = options;
        this .picUrls = picUrls;
        this .largeImageUrl = largeImageUrl;
        this .dialog = dialog;
    }

    /**
     * Acts on the clicked label, not its position, then dismisses the dialog for either option.
     */
    @Override
    public void onItemClick(AdapterView<?> adapter, View view,
            int position, long id) {
        String clickedString = (String) options.get(position);
        if (clickedString.equals(parent.activity.photoViewLabel)) {
            // This local array shadows the field of the same name; this.picUrls is still the list.
            String[] picUrls = null;
            // With no picUrls the pager shows only largeImageUrl; otherwise every entry, each of
            // which must be a String for this array cast.
            if (this.picUrls.size() > 0) {
                picUrls = (String[]) this.picUrls.toArray(new String[] {});
            } else {
                // With no attached URLs the pager gets a one-element array, so the start-page
                // search runs over largeImageUrl alone.
                picUrls = new String[] { largeImageUrl };
            }

            Intent intent = new Intent(parent.activity, ImagePagerActivity.class);
            intent.putExtra("imgUrl", picUrls);
            // The start page is the position of largeImageUrl in the array just built.
            intent.putExtra("pagerIndex", FileUtils.indexOfString(picUrls, largeImageUrl));
            parent.activity.startActivity(intent);
        } else if (clickedString.equals(parent.activity.photoRemoveLabel)) {
            // Posted to the handler, so the removal runs after this click handler returns.
            parent.activity.handler.post(new RemoveImageRunnable(this, largeImageUrl));
        }
        dialog.dismiss();
    }
}
