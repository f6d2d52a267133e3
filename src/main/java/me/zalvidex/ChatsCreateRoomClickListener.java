/*
 * Opens the room-creation screen for a result with request code 1, which comes back to the
 * activity's onActivityResult.
 */
package me.zalvidex;

import android.content.Intent;
import android.view.View;

class ChatsCreateRoomClickListener implements View.OnClickListener {
    final ChatsActivity activity;

    ChatsCreateRoomClickListener(final ChatsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final Intent intent = new Intent(activity, ChatRoomCreateActivity.class);
        activity.startActivityForResult(intent, 1);
    }
}
