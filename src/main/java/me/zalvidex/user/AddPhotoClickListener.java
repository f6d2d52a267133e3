/*
 * Opens the photo source dialog unless the loaded profile already holds 30 or more photos, in
 * which case it toasts the limit instead.
 */
package me.zalvidex.user;

import android.view.View;
import android.widget.Toast;

import me.zalvidex.R;

class AddPhotoClickListener implements View.OnClickListener {
	final MyProfileActivity activity;
	
	AddPhotoClickListener(MyProfileActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.profileUser != null) {
			// StringUtils.split returns null for null input and drops empty tokens between
			// repeated semicolons.
			String[] uris = org.apache.commons.lang3.StringUtils.split(activity.profileUser.uris, ";");
			if (uris != null && uris.length >= 30) {
				// photo count is limited to 30
				String photoLimitMsg = activity.getString(R.string.user_photo_add_limit, 30);
				Toast.makeText(activity, photoLimitMsg, Toast.LENGTH_SHORT).show();
				return;
			}
		}
		
		// A null profileUser skips the limit check entirely.
		activity.showSourceDialog(activity);
	}
}
