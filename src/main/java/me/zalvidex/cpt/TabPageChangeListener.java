/*
 * Keeps the radio tabs in step with swipes: selecting a page clicks the tab at the same index
 * unless its resId is already checkedId, and that click reaches onCheckedChanged.
 */
package me.zalvidex.cpt;

import android.support.v4.view.ViewPager;

/**
 * Pager改变事件
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    final SlideTabActivity activity;

    TabPageChangeListener(SlideTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    // 切换到对应标签
    @Override
    public void onPageSelected(int position) {
        // Pages without a matching tab are ignored.
        if (position < this.activity.tabs.length) {
            RadioOption tab = this.activity.tabs[position];
            if (tab.resId != this.activity.checkedId) {
                tab.radioButton.performClick();
            }
        }
    }

}
