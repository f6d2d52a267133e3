/*
 * Closes the profile registration screen when its back arrow is tapped.
 */
package me.zalvidex.register;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final RegActivity activity;

    BackClickListener(RegActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
