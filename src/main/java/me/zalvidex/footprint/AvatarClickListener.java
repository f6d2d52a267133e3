/*
 * Opens the profile of the user who posted a footprint when the avatar is tapped, passing the
 * footprint's uid as the "uid" extra.
 */
package me.zalvidex.footprint;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import me.zalvidex.info.Footprint;
import me.zalvidex.user.UserProfileActivity;

class AvatarClickListener implements View.OnClickListener {
    final FootprintFeedAdapter adapter;
    private final Footprint footprint;

    AvatarClickListener(FootprintFeedAdapter adapter, Footprint footprint) {
        this.adapter = adapter;
        this.footprint = footprint;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.adapter.context, UserProfileActivity.class);
        intent.putExtra("uid", this.footprint.uid);
        // The cast needs the adapter's context to be an Activity; any other context throws
        // ClassCastException here.
        Activity activity = (Activity) this.adapter.context;
        activity.startActivity(intent);
    }
}
