/*
 * A click toggles the actions panel, opening or closing it with no check of its current state.
 */
package me.zalvidex;

import android.view.View;

class ShowPanelClickListener implements View.OnClickListener {

	final ChatActivity activity;

	ShowPanelClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.toggleActions();
	}
}
