/*
 * Opens the footprint management screen and closes the activity's popup menu, which must already
 * exist when this click arrives.
 */
package me.zalvidex.footprint;

import android.content.Intent;
import android.view.View;

class OpenMgrClickListener implements View.OnClickListener {

	final FootprintActivity activity;
	
	OpenMgrClickListener(FootprintActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, FootprintMgrActivity.class);
		activity.startActivity(intent);
		activity.popupWindow.dismiss();
	}
	
}
