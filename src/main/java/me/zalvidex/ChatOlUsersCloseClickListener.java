/*
 * Click handler that finishes ChatOlUsersActivity; the clicked view is not used.
 */
package me.zalvidex;

import android.view.View;

/**
 * Close the room's online users list.
 */
class ChatOlUsersCloseClickListener implements View.OnClickListener {

    final ChatOlUsersActivity activity;

    ChatOlUsersCloseClickListener(ChatOlUsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
