package me.zalvidex.tieba;

import android.view.View;

class LocateClickListener implements View.OnClickListener {
	final TiebaActivity activity;
	
	LocateClickListener(TiebaActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// setupPager runs right after the request is made, without waiting for the callback.
		activity.app.setLocationListener(new LocateCallback(this));
		activity.setupPager();
	}
}
