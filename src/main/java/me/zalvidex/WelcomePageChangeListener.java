/*
 * Forwards every index change from the welcome pager component to WelcomeActivity.selectPage, so
 * the activity follows the page that is showing.
 */
package me.zalvidex;

import me.zalvidex.cpt.OnIndexChangedListener;

class WelcomePageChangeListener implements OnIndexChangedListener {

    final WelcomeActivity activity;

    WelcomePageChangeListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexChanged(int index) {
        activity.selectPage(index);
    }
}
