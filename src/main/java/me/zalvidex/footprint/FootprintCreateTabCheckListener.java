/*
 * Moves the emoji pager to the index of whichever emoji tab radio button gets checked.
 */
package me.zalvidex.footprint;

import android.widget.RadioGroup;

class FootprintCreateTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final FootprintCreateActivity activity;

    FootprintCreateTabCheckListener(FootprintCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Searches the first two tabs by view id; a checked id matching neither leaves the pager
        // as it is.
        for (int i = 0; i < 2; i++) {
            if (this.activity.emojiTabs[i].getId() == checkedId) {
                this.activity.emojiPager.setCurrentItem(i);
                return;
            }
        }
    }
}
