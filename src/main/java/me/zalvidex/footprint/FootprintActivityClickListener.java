/*
 * On click, asks the app for a location with a callback built on this listener, then reloads the
 * activity's list as soon as requestLocation returns.
 */
package me.zalvidex.footprint;

import android.view.View;

class FootprintActivityClickListener implements View.OnClickListener{
	final FootprintActivity activity;
	FootprintActivityClickListener(FootprintActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.app.requestLocation(new FootprintLocateCallback(this));
		activity.reloadList();
	}
}
