/*
 * Opens SearchActivity on click, then dismisses the activity's popup window, which
 * PopupShowClickListener stores when it shows the dropdown.
 */
package me.zalvidex.tieba;

import android.content.Intent;
import android.view.View;

class OpenSearchClickListener implements View.OnClickListener {
	final TiebaActivity activity;
	
	OpenSearchClickListener(TiebaActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SearchActivity.class);
		activity.startActivity(intent);
		activity.popupWindow.dismiss();
	}
}
