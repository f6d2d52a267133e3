/*
 * Click listener with an empty body; clicks on views it is set on have no effect.
 */
package me.zalvidex;

import android.view.View;

class ChatP2PNoOpClickListener implements View.OnClickListener {

	final ChatP2PActivity activity;

	ChatP2PNoOpClickListener(ChatP2PActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
	}
}
