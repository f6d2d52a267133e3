/*
 * On click, hides the mask layout and toggles the action panel only when it is showing, so a
 * closed panel is never reopened.
 */
package me.zalvidex;

import android.view.View;

class ChatP2PHideBarClickListener implements View.OnClickListener {
	
	final ChatP2PActivity activity;
	
	ChatP2PHideBarClickListener(ChatP2PActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.maskLayout.setVisibility(View.GONE);
		if (activity.actionsVisible) {
			activity.toggleActionPanel();
		}
	}
}
