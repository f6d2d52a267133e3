/*
 * Keeps the tab buttons in step with swipes: selecting page 0 or 1 clicks the matching tab button,
 * and the scroll callbacks do nothing.
 */
package me.zalvidex.footprint;

class FootprintCommentPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

    final FootprintCommentActivity activity;


    FootprintCommentPageListener(FootprintCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int p) {
        // Pages from 2 up are skipped, which matches the two tabs the tab listener scans.
        if (p < 2) {
            activity.tabButtons[p].performClick();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
