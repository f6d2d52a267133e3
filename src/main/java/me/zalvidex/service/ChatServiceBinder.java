/*
 * Wraps one ChatService in a Binder; the instance passed to the constructor is the one every
 * getService call returns, after calling follow on it.
 */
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

	/**
	 * A screen takes the service for its messages: the service asks the server again if it had
	 * stopped (no user before).
	 */
	public ChatService getService() {
		service.follow();
		return service;
	}
}
