/*
 * Closes the manager activity by calling finish when the view this listener is attached to is
 * tapped.
 */
package me.zalvidex.tieba;

import android.view.View;

class TiebaMgrBackClickListener implements View.OnClickListener {
	final TiebaMgrActivity activity;
	
	TiebaMgrBackClickListener(TiebaMgrActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
