/*
 * Keeps the emoji tabs in step with the emoji pager by clicking the tab that matches the selected
 * page.
 */
package me.zalvidex.footprint;

import android.support.v4.view.ViewPager;

class FootprintCreatePageListener implements ViewPager.OnPageChangeListener {
    final FootprintCreateActivity activity;

    FootprintCreatePageListener(FootprintCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only indices 0 and 1 are used here, so other page positions click nothing.
        if (position < 2) {
            this.activity.emojiTabs[position].performClick();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
