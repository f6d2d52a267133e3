/*
 * The callback is registered on the app before activity.locate() runs, so the coming fix reaches
 * ChatsLocateCallback.
 */
package me.zalvidex;

import android.view.View;

class ChatsLocateClickListener implements View.OnClickListener {

    final ChatsActivity activity;

    ChatsLocateClickListener(final ChatsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.app.setLocationListener(new ChatsLocateCallback(this));
        activity.locate();
    }
}
