/*
 * Listens for chat messages between the given sender and receiver and posts each one to the
 * activity's handler, where ChatP2PMessageRunnable applies it.
 */
package me.zalvidex;

import me.zalvidex.info.Message;
import me.zalvidex.service.MessageListener;

class ChatP2PMessageReceiver extends MessageListener {

	final ChatP2PActivity activity;
	
	ChatP2PMessageReceiver(ChatP2PActivity activity, long sender, long receiver,
			int cmsgId) {
		super(sender, receiver, cmsgId);
		this.activity = activity;
	}

	@Override
	public void onMessage(Message message) {
		activity.handler.post(new ChatP2PMessageRunnable(ChatP2PMessageReceiver.this, message));
	}

}
