package me.zalvidex.footprint;

import android.support.v4.view.ViewPager;

class FootprintCreatePageListener implements ViewPager.OnPageChangeListener {
    final FootprintCreateActivity activity;

    FootprintCreatePageListener(FootprintCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        if (arg0 < 2) {
            this.activity.emojiTabs[arg0].performClick();
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
