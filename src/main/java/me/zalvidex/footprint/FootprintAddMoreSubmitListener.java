/*
 * Click handler for the add-more submit button: it checks that at least one picture was picked,
 * packs the activity's pid, fpid, text and picture paths into a Footprint, and hands it to an
 * async submit task.
 */
package me.zalvidex.footprint;

import android.view.View;
import android.widget.Toast;

import me.zalvidex.R;
import me.zalvidex.info.Footprint;

class FootprintAddMoreSubmitListener implements View.OnClickListener {

    final FootprintAddMoreActivity activity;


    FootprintAddMoreSubmitListener(FootprintAddMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Footprint fp = new Footprint();
        String text = activity.textInput.getText().toString();
        // The text may be empty; only an empty picture list blocks the submit, with a toast.
        if(activity.imagePaths.size() == 0){
            Toast.makeText(activity, R.string.fp_pic_null, Toast.LENGTH_SHORT).show();
            return;
        }
        fp.pid = activity.pid;
        fp.fpid = activity.fpid;
        fp.text = text;
        // This assigns the activity's list by reference, so the Footprint and the screen share one
        // list.
        fp.pic_list = activity.imagePaths;
        FootprintAddMoreSubmitTask task = new FootprintAddMoreSubmitTask(activity);
        task.execute(new Footprint[]{fp});
    }
}
