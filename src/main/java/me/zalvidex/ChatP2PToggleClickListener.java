/*
 * On click, toggles the activity's action panel between shown and hidden.
 */
package me.zalvidex;

import android.view.View;

class ChatP2PToggleClickListener implements View.OnClickListener {
	
	final ChatP2PActivity activity;
	
	ChatP2PToggleClickListener(ChatP2PActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.toggleActionPanel();
	}
	
}
