package me.zalvidex.service;

import android.os.Binder;

/**
 * Hands the running ChatService to the screens bound to it.
 */
public class ChatServiceBinder extends Binder {

	private final ChatService service;

	ChatServiceBinder(ChatService service) {
		this.service = service;
	}

	public ChatService getService() {
		return service;
	}
}
