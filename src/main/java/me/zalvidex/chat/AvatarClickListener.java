/*
 * On each tap, starts UserProfileActivity from the owning ChatP2PAdapter's activity, always for
 * the same uid, so a row that now shows another user needs a new listener.
 */
package me.zalvidex.chat;

import android.content.Intent;
import android.view.View;

import me.zalvidex.user.UserProfileActivity;

/**
 * Tap handler that opens the user profile screen for the uid captured when this listener was
 * built.
 */
class AvatarClickListener implements View.OnClickListener {
    final ChatP2PAdapter owner;
    private final long uid;

    AvatarClickListener(final ChatP2PAdapter owner, final long uid) {
        this.owner = owner;
        this.uid = uid;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.activity, UserProfileActivity.class);
        // The uid is passed as a long extra under the key "uid".
        intent.putExtra("uid", uid);
        owner.activity.startActivity(intent);
    }
}
