/*
 * Turns every page selection in the image viewer into an empty message with what 1 on the
 * activity's pageHandler. The position is not passed on.
 */
package me.zalvidex.footprint;

import me.zalvidex.cpt.imageView.OnPageSelectedListener;

class FootprintImagePageListener implements OnPageSelectedListener {
    final FootprintImageActivity activity;

    FootprintImagePageListener(FootprintImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        this.activity.pageHandler.sendEmptyMessage(1);
    }
}
