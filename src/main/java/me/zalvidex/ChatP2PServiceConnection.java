/*
 * Connects the chat activity to the chat service: on connect it takes the service from the binder
 * and registers the activity's chat listener so incoming messages start arriving; on disconnect it
 * clears the reference.
 */
package me.zalvidex;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import me.zalvidex.service.ChatServiceBinder;

class ChatP2PServiceConnection implements ServiceConnection {

	final ChatP2PActivity activity;

	ChatP2PServiceConnection(ChatP2PActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		ChatServiceBinder binder = (ChatServiceBinder) service;
		activity.chatService = binder.getService();
		activity.chatService.addMessageListener(activity.chatListener);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		activity.chatService = null;
	}
}
