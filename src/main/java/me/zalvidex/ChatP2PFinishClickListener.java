/*
 * Closes the chat activity when the bound view is clicked, by calling finish on it.
 */
package me.zalvidex;

import android.view.View;

class ChatP2PFinishClickListener implements View.OnClickListener {

	final ChatP2PActivity activity;
	
	ChatP2PFinishClickListener(ChatP2PActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
