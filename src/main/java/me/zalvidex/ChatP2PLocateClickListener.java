package me.zalvidex;

import android.view.View;
import android.widget.Toast;

class ChatP2PLocateClickListener implements View.OnClickListener {
	
	final ChatP2PActivity activity;
	
	ChatP2PLocateClickListener(ChatP2PActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.toggleActionPanel();
		activity.inputMethodManager.hideSoftInputFromWindow(
				activity.inputBox.getWindowToken(), 0);
		// Both values come from ChatP2PLocationCallback in millionths of a degree, negative south
		// and west; 0 (no fix yet) leads only to the locating toast.
		if (activity.latitude != 0 && activity.longitude != 0) {
			activity.sendLocation();
		} else {
			Toast.makeText(activity, R.string.gps_locate_ing, Toast.LENGTH_SHORT).show();
		}
	}
	
}
