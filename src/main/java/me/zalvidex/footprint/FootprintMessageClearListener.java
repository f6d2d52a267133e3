/*
 * On click, starts FootprintMessageClearTask to send the current user's footprint message update.
 */
package me.zalvidex.footprint;

import android.view.View;

class FootprintMessageClearListener implements View.OnClickListener {
    final FootprintMessageActivity activity;

    FootprintMessageClearListener(FootprintMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new FootprintMessageClearTask(this.activity).execute(new Void[0]);
    }
}
