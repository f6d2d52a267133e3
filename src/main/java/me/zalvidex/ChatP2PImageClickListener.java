/*
 * Click handler on the private chat screen that forwards every click to
 * ChatP2PActivity.showSourceDialog.
 */
package me.zalvidex;

import android.view.View;

class ChatP2PImageClickListener implements View.OnClickListener {
	
	final ChatP2PActivity activity;
	
	ChatP2PImageClickListener(ChatP2PActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The activity passes itself as the target of its action.
		activity.showSourceDialog(activity);
	}
	
}
