/*
 * Saves the current pager page's image through ImageDownloadTask, named after the URL's last "/";
 * a URL ending in "/a.jpg" is saved as "a.jpg".
 */
package me.zalvidex.footprint;

import android.view.View;

import me.zalvidex.cpt.ImageDownloadTask;

class FootprintImageSaveListener implements View.OnClickListener {
    final FootprintImageActivity activity;

    FootprintImageSaveListener(FootprintImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String url = this.activity.picUrls[this.activity.imagePager.getCurrentItem()];
        new ImageDownloadTask(this.activity, url, org.apache.commons.lang3.StringUtils.substringAfterLast(url, "/")).execute(new String[0]);
    }
}
