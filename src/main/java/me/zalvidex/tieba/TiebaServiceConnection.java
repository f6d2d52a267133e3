/*
 * Keeps TiebaActivity's chatService field in step with the binding: it is set from the
 * ChatServiceBinder on connect and set to null on disconnect, so callers have to check for null.
 */
package me.zalvidex.tieba;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import me.zalvidex.service.ChatServiceBinder;

class TiebaServiceConnection implements ServiceConnection {

	final TiebaActivity activity;

	TiebaServiceConnection(TiebaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		ChatServiceBinder serviceBinder = (ChatServiceBinder) service;
		activity.chatService = serviceBinder.getService();
		// hand over the rooms that were waiting for the service
		if (activity.chatRooms != null) {
			activity.chatService.setRooms(activity.chatRooms);
			// Cleared after the handoff, so the same rooms are not set again on a later reconnect.
			activity.chatRooms = null;
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		activity.chatService = null;
	}
	
}
