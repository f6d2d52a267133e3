/*
 * Keeps the emoji pager in step with its tab group: when a tab is checked, the pager moves to the
 * page with that tab's index.
 */
package me.zalvidex.tieba;

import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

/**
 * 评论表情Checked listener
 *
 */
class CommentTabCheckedListener implements OnCheckedChangeListener {
    final TiebaCommentCreateActivity activity;
    CommentTabCheckedListener(TiebaCommentCreateActivity activity) {
        this .activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the first two tabs are compared; an id matching neither leaves the pager where it
        // is.
        for ( int i = 0; i < 2; i++) {
            if (activity.emojiTabs[i].getId() == checkedId) {
                activity .emojiPager.setCurrentItem(i);
                return;
            }
        }
    }
}
