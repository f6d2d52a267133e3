/*
 * Builds the dropdown view and shows it through PopupHelper with the clicked view. It stores the
 * returned window on the activity so menu actions can dismiss it.
 */
package me.zalvidex.tieba;

import android.view.View;

import me.zalvidex.utils.PopupHelper;

class PopupShowClickListener implements View.OnClickListener {
	final TiebaActivity activity;
	
	PopupShowClickListener(TiebaActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		View popView = activity.createDropdownView(activity);
		activity.popupWindow = PopupHelper.showDropDownPopup(v, popView);
	}
}
