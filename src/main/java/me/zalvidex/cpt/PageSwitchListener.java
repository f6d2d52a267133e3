/*
 * Forwards each page selection to the activity's handler as message 1, so the page-number label is
 * updated through the handler's queue.
 */
package me.zalvidex.cpt;

import me.zalvidex.cpt.imageView.OnPageSelectedListener;

/**
 * 页面滑动事件
 */
class PageSwitchListener implements OnPageSelectedListener {

    final ImagePagerActivity activity;

    PageSwitchListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.pagerHandler.sendEmptyMessage(1);
    }
}
