/*
 * Keeps the pager in step with the tab radio group: it finds which of the first two tab buttons
 * has the checked id and shows that page.
 */
package me.zalvidex.footprint;

import android.widget.RadioGroup;

class FootprintCommentTabListener implements RadioGroup.OnCheckedChangeListener {

    final FootprintCommentActivity activity;


    FootprintCommentTabListener(FootprintCommentActivity activity){
        this.activity = activity;
    };

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only two tabs are scanned; an id that matches neither leaves the page as it is.
        for (int i = 0; i < 2; i++) {
            if (activity.tabButtons[i].getId() == checkedId) {
                activity.viewPager.setCurrentItem(i);
                break;
            }
        }
    }
}
