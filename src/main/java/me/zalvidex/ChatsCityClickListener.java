/*
 * Click handler on the chats screen's city control. Each click starts a new ChatsRefreshTask,
 * since an AsyncTask instance runs only once.
 */
package me.zalvidex;

import android.view.View;

class ChatsCityClickListener implements View.OnClickListener {
    final ChatsActivity activity;

    ChatsCityClickListener(final ChatsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Re-fetches the location rooms, then reloads the first tab.
        new ChatsRefreshTask(activity).execute();
    }
}
