/*
 * Click handler for one avatar in the online-user strip. It starts UserProfileActivity with that
 * session's uid as the "uid" extra, so the profile opened belongs to the tapped avatar.
 */
package me.zalvidex.banner;

import android.content.Intent;
import android.view.View;

import me.zalvidex.info.Session;
import me.zalvidex.user.UserProfileActivity;

class UserProfileClickListener implements View.OnClickListener {
	final HomeAdapter owner;

	private final Session session;

	UserProfileClickListener(HomeAdapter owner, Session sess) {
		this.owner = owner;
		this.session = sess;
	}

	@Override
	public void onClick(View v) {
		Intent it = new Intent(owner.activity, UserProfileActivity.class);
		it.putExtra("uid", session.uid);

		owner.activity.startActivity(it);
	}
}
