/*
 * Opens UserProfileActivity for a tieba's poster. It holds its own Activity and Tieba instead of
 * reading them from TiebaDetailActivity, so the poster is fixed when the listener is built.
 */
package me.zalvidex.tieba;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import me.zalvidex.info.Tieba;
import me.zalvidex.user.UserProfileActivity;

/**
 * Opens the poster's profile, passing the poster's uid under "uid".
 */
class TiebaUserProfileClickListener implements View.OnClickListener {
	
	private final Activity activity;
	private final Tieba tieba;

	TiebaUserProfileClickListener(Activity context, Tieba tieba) {
		this.activity = context;
		this.tieba = tieba;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity , UserProfileActivity.class);
		intent.putExtra("uid", tieba.uid);
		activity.startActivity(intent);
	}

}
