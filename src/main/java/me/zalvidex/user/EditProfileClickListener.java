/*
 * Opens ProfileEditActivity for a result with request code 0 when MyProfileActivity's edit button
 * is clicked.
 */
package me.zalvidex.user;

import android.content.Intent;
import android.view.View;

class EditProfileClickListener implements View.OnClickListener {
	final MyProfileActivity activity;
	
	EditProfileClickListener(MyProfileActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ProfileEditActivity.class);
		activity.startActivityForResult(intent, 0);
	}
}
