package me.zalvidex.footprint;

import android.view.View;

class FootprintImageLaudListener implements View.OnClickListener {
    final FootprintImageActivity activity;

    FootprintImageLaudListener(FootprintImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        new FootprintImageLaudTask(this.activity).execute(new Object[0]);
    }
}
