/*
 * Reports the footprint shown in the image viewer by starting FootprintReportTask with the
 * activity's app and its current footprint.
 */
package me.zalvidex.footprint;

import android.view.View;

class FootprintImageReportListener implements View.OnClickListener {
    final FootprintImageActivity activity;

    FootprintImageReportListener(FootprintImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new FootprintReportTask(this.activity, this.activity.app, this.activity.footprint).execute(new String[0]);
    }
}
