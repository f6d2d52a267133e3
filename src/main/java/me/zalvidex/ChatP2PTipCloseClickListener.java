/*
 * Click handler for the private chat's tip close button; the clicked view is not used.
 */
package me.zalvidex;

import android.view.View;

class ChatP2PTipCloseClickListener implements View.OnClickListener {
	
	final ChatP2PActivity activity;
	
	ChatP2PTipCloseClickListener(ChatP2PActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Always hides the tip; it never shows it.
		activity.setTipVisible(false);
	}
}
