/*
 * Links pager to tabs in the other direction: when an emoji page is selected, the tab with the
 * same index is clicked.
 */
package me.zalvidex.tieba;

import android.support.v4.view.ViewPager.OnPageChangeListener;

/**
 * 评论表情Page listener
 *
 */
class CommentTabPageListener implements OnPageChangeListener {
    final TiebaCommentCreateActivity activity;

    CommentTabPageListener(TiebaCommentCreateActivity activity) {
        this .activity = activity;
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
        // There are two tabs, so positions 2 and above click nothing.
        if (position < 2) {
            activity .emojiTabs[position].performClick();
        }
    }
}
