/*
 * Clicking the receiver button drops the chosen receiver: the tip shows first, then the button
 * hides and the id resets.
 */
package me.zalvidex;

import android.view.View;

class ChatReceiverClickListener implements View.OnClickListener {

	final ChatActivity activity;

	ChatReceiverClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showFirstReceiveTip();
		activity.receiverButton.setVisibility(View.GONE);
		// Receiver id 0 goes with the hidden receiver button.
		activity.setReceiverId(0l);
	}
}
