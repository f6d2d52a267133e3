package me.zalvidex;

import android.view.View;

/**
 * Close the room's online users list.
 */
class CloseClickListener implements View.OnClickListener {

    final ChatOlUsersActivity activity;

    CloseClickListener(ChatOlUsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
