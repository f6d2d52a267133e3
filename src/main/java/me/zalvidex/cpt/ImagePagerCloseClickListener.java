/*
 * Ends the image pager screen when its close button is tapped, by finishing the
 * ImagePagerActivity.
 */
package me.zalvidex.cpt;

import android.view.View;

/**
 * 关闭按钮点击事件
 */
class ImagePagerCloseClickListener implements View.OnClickListener {

    final ImagePagerActivity activity;

    ImagePagerCloseClickListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
