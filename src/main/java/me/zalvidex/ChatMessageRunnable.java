/*
 * ChatRoomListener posts this to the UI handler for each incoming message, and ChatActivity's
 * pendingLoad flag chooses between queueing the message and showing it.
 */
package me.zalvidex;

import me.zalvidex.info.Message;

/**
 * Adds one message to the transcript, or queues it while the user is scrolled away from the
 * bottom.
 */
class ChatMessageRunnable implements Runnable {

	private final Message message;
	final ChatRoomListener owner;

	ChatMessageRunnable(ChatRoomListener owner,Message message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public void run() {
		if (owner.activity.pendingLoad) {
			// Uses the same lock ChatScrollListener holds while draining the queue.
			synchronized (owner.activity.messages) {
				owner.activity.messages.add(message);
			}
		} else {
			// Set before the add, as JoinChatTask also does, so the transcript stays at the
			// bottom.
			owner.activity.setTranscriptBottom(true);
			// Without an adapter the message is discarded.
			if(owner.activity.chatAdapter!=null) {
				owner.activity.chatAdapter.addMessageAndLoad(message);
			}
		}
	}
}
