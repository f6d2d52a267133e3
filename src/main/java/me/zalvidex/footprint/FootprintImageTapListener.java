package me.zalvidex.footprint;

import me.zalvidex.cpt.imageView.OnPageSelectedListener;

class FootprintImageTapListener implements OnPageSelectedListener {
    final FootprintImageActivity activity;

    FootprintImageTapListener(FootprintImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        this.activity.pageHandler.sendEmptyMessage(1);
    }
}
