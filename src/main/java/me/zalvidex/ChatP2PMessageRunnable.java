/*
 * Applies one incoming message on the handler's thread: while pendingLoad is set it is queued in
 * the activity's messages list; otherwise it is appended to the adapter with the list stacked at
 * the bottom.
 */
package me.zalvidex;

import me.zalvidex.info.Message;

class ChatP2PMessageRunnable implements Runnable {

	final ChatP2PMessageReceiver receiver;

	private final Message message;
	
	ChatP2PMessageRunnable(ChatP2PMessageReceiver receiver, Message message) {
		this.receiver = receiver;
		this.message = message;
	}

	@Override
	public void run() {
		if (receiver.activity.pendingLoad) {
			synchronized (receiver.activity.messages) {
				receiver.activity.messages.add(message);
			}
		} else {
			receiver.activity.setListBottomStacked(true);
			if (receiver.activity.adapter != null) {
				receiver.activity.adapter.addMessage(message);
				receiver.activity.adapter.notifyDataSetChanged();
			}
		}
	}
}
