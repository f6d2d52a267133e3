/*
 * Closes the management activity when the view this listener is attached to is clicked.
 */
package me.zalvidex.footprint;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final FootprintMgrActivity activity;
	
	FinishClickListener(FootprintMgrActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
