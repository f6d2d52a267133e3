package me.zalvidex;

import android.view.View;
import android.widget.Toast;

class LocateClickListener implements View.OnClickListener {

	final ChatActivity activity;

	LocateClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.toggleActions();
		activity.inputMethodManager.hideSoftInputFromWindow(
				activity.inputBox.getWindowToken(), 0);
		// Both coordinates must be set (negative south and west); zero means there is no fix yet.
		if (activity.latitude != 0 && activity.longitude != 0) {
			activity.sendLocation();
		} else {
			Toast.makeText(activity, R.string.gps_locate_ing, Toast.LENGTH_SHORT).show();
		}
	}
}
