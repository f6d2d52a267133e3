package me.zalvidex;

import me.zalvidex.cpt.OnIndexChangedListener;

class WelcomeProgressListener implements OnIndexChangedListener {

    final WelcomeActivity activity;

    WelcomeProgressListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexChanged(int index) {
        activity.selectPage(index);
    }
}
