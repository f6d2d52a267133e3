/*
 * Starts a download of the image on the pager's current page, naming the saved file after the last
 * path segment of its URL.
 */
package me.zalvidex.cpt;

import android.view.View;

/**
 * 下载按钮点击事件
 */
class DownloadClickListener implements View.OnClickListener {

    final ImagePagerActivity activity;

    DownloadClickListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String imgUrl = activity.imageUrls[activity.viewPager.getCurrentItem()];
        // For a URL ending in /a/b_l.jpg the name is b_l.jpg; the task adds the save directory
        // later.
        String fileName = org.apache.commons.lang3.StringUtils.substringAfterLast(imgUrl, "/");
        new ImageDownloadTask(activity, imgUrl, fileName).execute();
    }

}
