/*
 * Starts a new ToggleModeTask on each click, because an AsyncTask instance runs only once.
 */
package me.zalvidex.footprint;

import android.view.View;

/**
 * 切换模式按钮监听器
 */
class ToggleModeClickListener implements View.OnClickListener {

	final FootprintActivity activity;
	
	ToggleModeClickListener(FootprintActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		new ToggleModeTask(activity).execute();
	}

}
