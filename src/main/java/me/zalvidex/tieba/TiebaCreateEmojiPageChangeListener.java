/*
 * Mirrors swipes of the emoji pager onto the row of emoji tab radios. It clicks the radio whose
 * index matches the newly selected page, and ignores scroll progress and scroll state.
 */
package me.zalvidex.tieba;

import android.support.v4.view.ViewPager.OnPageChangeListener;

/**
 * 发帖表情Page listener
 *
 */
class TiebaCreateEmojiPageChangeListener implements OnPageChangeListener {
    /**
     * The activity whose emojiRadios array is indexed by page position.
     */
    private final TiebaCreateActivity activity;

    TiebaCreateEmojiPageChangeListener(TiebaCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The bound keeps the index inside the two emoji radios. Checking the radio sets the pager
        // to the page it is already on.
        if (position < 2) {
            activity.emojiRadios[position].performClick();
        }
    }
}
