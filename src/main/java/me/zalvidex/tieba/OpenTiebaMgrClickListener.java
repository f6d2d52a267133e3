/*
 * Opens TiebaMgrActivity on click, then dismisses the activity's popup window, which
 * PopupShowClickListener stores when it shows the dropdown.
 */
package me.zalvidex.tieba;

import android.content.Intent;
import android.view.View;

class OpenTiebaMgrClickListener implements View.OnClickListener {
	final TiebaActivity activity;
	
	OpenTiebaMgrClickListener(TiebaActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, TiebaMgrActivity.class);
		activity.startActivity(intent);
		activity.popupWindow.dismiss();
	}
}
