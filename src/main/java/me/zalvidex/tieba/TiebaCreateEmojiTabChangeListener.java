/*
 * Drives the emoji pager from the emoji tab radios. When the checked radio changes, its id is
 * looked up among activity.emojiRadios and the pager moves to the page with that index. It pairs
 * with the page listener, which does the reverse.
 */
package me.zalvidex.tieba;

import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

/**
 * 发帖表情Checked listener
 *
 */
class TiebaCreateEmojiTabChangeListener implements OnCheckedChangeListener {
    private final TiebaCreateActivity activity;
    TiebaCreateEmojiTabChangeListener(TiebaCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only emojiRadios 0 and 1 are checked; an id that matches neither leaves the pager
        // unchanged.
        for (int i = 0; i < 2; i++) {
            if (activity.emojiRadios[i].getId() == checkedId) {
                activity.emojiPager.setCurrentItem(i);
                return;
            }
        }
    }
}
