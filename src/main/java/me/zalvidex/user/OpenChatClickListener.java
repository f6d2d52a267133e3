/*
 * Opens the chat activity for the profile's user on each click, passing that user's id under the
 * "sender" extra key.
 */
package me.zalvidex.user;

import android.content.Intent;
import android.view.View;

import me.zalvidex.ChatP2PActivity;

class OpenChatClickListener implements View.OnClickListener
{
	final UserProfileActivity activity;

	OpenChatClickListener(UserProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		final Intent intent = new Intent(activity, ChatP2PActivity.class);
        intent.putExtra("sender", activity.userId);
		activity.startActivity(intent);
	}
}
