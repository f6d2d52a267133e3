/*
 * Validates the new footprint form and starts its upload. Empty text and a missing image each show
 * their own toast; otherwise the activity's footprint is filled in and handed to
 * FootprintCreateSubmitTask.
 */
package me.zalvidex.footprint;

import android.view.View;
import android.widget.Toast;

import me.zalvidex.R;
import me.zalvidex.info.Footprint;

class FootprintCreateSubmitListener implements View.OnClickListener {
    final FootprintCreateActivity activity;

    FootprintCreateSubmitListener(FootprintCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String text = this.activity.textInput.getText().toString();
        if (org.apache.commons.lang3.StringUtils.isEmpty(text)) {
            Toast.makeText(this.activity, R.string.fp_text_null, Toast.LENGTH_SHORT).show();
        } else if (this.activity.imagePaths.size() == 0) {
            Toast.makeText(this.activity, R.string.fp_pic_null, Toast.LENGTH_SHORT).show();
        } else {
            String pname;
            // The footprint gets the same imagePaths list object, so later changes to imagePaths
            // show through it.
            this.activity.footprint.pic_list = this.activity.imagePaths;
            this.activity.footprint.text = text;
            // A POI index of 0 takes the POI's own name; any other index takes its pname.
            if (this.activity.app.getPoiIndex() == 0) {
                pname = this.activity.app.getPoi().name;
            } else {
                pname = this.activity.app.getPoi().pname;
            }
            this.activity.footprint.pname = pname;
            new FootprintCreateSubmitTask(this.activity).execute(new Footprint[]{this.activity.footprint});
        }
    }
}
