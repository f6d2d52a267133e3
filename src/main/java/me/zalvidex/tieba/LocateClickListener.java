package me.zalvidex.tieba;

import android.view.View;

class LocateClickListener implements View.OnClickListener {
	final TiebaActivity activity;
	
	LocateClickListener(TiebaActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// The callback gets the fix that startLocating asks for.
		activity.app.setLocationListener(new LocateCallback(this));
		activity.startLocating();
	}
}
