/*
 * Click handler for the current user's header image: it starts MyProfileActivity from the
 * adapter's activity, with no extras.
 */
package me.zalvidex.banner;

import android.content.Intent;
import android.view.View;

import me.zalvidex.user.MyProfileActivity;

class MyProfileClickListener implements View.OnClickListener {
	final HomeAdapter owner;

	MyProfileClickListener(HomeAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent it = new Intent(owner.activity, MyProfileActivity.class);
		owner.activity.startActivity(it);
	}
}
