/*
 * A click closes the actions panel if open, hides the soft keyboard, then shows the input window
 * in its place.
 */
package me.zalvidex;

import android.view.View;

class HideKeyboardClickListener implements View.OnClickListener {

	final ChatActivity activity;

	HideKeyboardClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The check stops toggleActions from opening a closed panel.
		if(activity.actionsShown) {
			activity.toggleActions();
		}
		activity.inputMethodManager.hideSoftInputFromWindow(
				activity.inputBox.getWindowToken(), 0);
		activity.setInputWindowVisible(true);
	}
}
