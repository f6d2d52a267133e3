/*
 * A click hides the mask layout and closes the actions panel; the actionsShown check keeps an
 * already closed panel from being toggled open.
 */
package me.zalvidex;

import android.view.View;

class HidePanelClickListener implements View.OnClickListener {

	final ChatActivity activity;

	HidePanelClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.maskLayout.setVisibility(View.GONE);
		if (this.activity.actionsShown) {
			this.activity.toggleActions();
		}
	}
}
