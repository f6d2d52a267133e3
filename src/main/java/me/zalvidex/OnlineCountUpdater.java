/*
 * Writes the activity's current online count into the room header; because it touches a view, it
 * must run on the UI thread.
 */
package me.zalvidex;

import android.widget.TextView;

import java.text.MessageFormat;

/**
 * Update the online count view.
 */
class OnlineCountUpdater implements Runnable {

    final ChatActivity activity;

    OnlineCountUpdater(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String hint = activity.getResources().getString(R.string.chat_onlines_hint);
        TextView onlineCountView = (TextView) activity.findViewById(R.id.room_onlines);
        // String.valueOf keeps MessageFormat from grouping digits, so 1234 shows as 1234 rather
        // than 1,234.
        onlineCountView.setText(MessageFormat.format(hint, String.valueOf(activity.onlineCount)));
    }

}
