/*
 * Forwards taps on the avatar image to the registration screen's image source dialog, passing the
 * screen itself.
 */
package me.zalvidex.register;

import android.view.View;

class AvatarClickListener implements View.OnClickListener {
    final RegActivity activity;

    AvatarClickListener(RegActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showSourceDialog(activity);
    }
}
