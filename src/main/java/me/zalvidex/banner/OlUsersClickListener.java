/*
 * Click handler for the online-users "more" button: it starts OlUsersActivity from the adapter's
 * activity and passes no extras.
 */
package me.zalvidex.banner;

import android.content.Intent;
import android.view.View;

import me.zalvidex.OlUsersActivity;

class OlUsersClickListener implements View.OnClickListener {
	final HomeAdapter owner;

	OlUsersClickListener(HomeAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent it = new Intent(owner.activity, OlUsersActivity.class);
		owner.activity.startActivity(it);
	}
}
