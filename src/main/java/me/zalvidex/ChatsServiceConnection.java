/*
 * Connects the chats screen to the chat service. On connect, any rooms the activity holds are
 * passed to setRooms and then set to null, so they are handed over only once. On disconnect, the
 * service reference is cleared.
 */
package me.zalvidex;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import me.zalvidex.service.ChatServiceBinder;

class ChatsServiceConnection implements ServiceConnection {
	
	final ChatsActivity activity;
	
	ChatsServiceConnection(ChatsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		ChatServiceBinder binder = (ChatServiceBinder) service;
		activity.chatService = binder.getService();
		if (activity.rooms != null) {
			activity.chatService.setRooms(activity.rooms);
			activity.rooms = null;
		}

	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		activity.chatService = null;
	}
}
