/*
 * Switches the profile screen between its info tab and its photo tab by toggling the two
 * containers' visibility. Choosing the photo tab also starts LoadPhotoListTask for the profile's
 * uid.
 */
package me.zalvidex.user;

import android.view.View;
import android.widget.RadioGroup;

import me.zalvidex.R;

class TabChangeListener implements RadioGroup.OnCheckedChangeListener {
	final BaseProfileActivity activity;

	TabChangeListener(BaseProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.tab_profile:
			activity.photoOuterContainer.setVisibility(View.GONE);
			activity.profileContainer.setVisibility(View.VISIBLE);
			break;
		case R.id.tab_photo:
			activity.photoOuterContainer.setVisibility(View.VISIBLE);
			activity.profileContainer.setVisibility(View.GONE);
			// A new task runs on every selection of the photo tab, so the grid is rebuilt each
			// time.
			new LoadPhotoListTask(activity)
					.execute(activity.getProfileUid());
			break;
		default:
			break;
		}
	}
}
