/*
 * Links FootprintActivity to the chat service: on connect it takes the service from a
 * ChatServiceBinder and passes any queued pendingRequest to setRooms, and on disconnect it clears
 * boundService.
 */
package me.zalvidex.footprint;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import me.zalvidex.service.ChatServiceBinder;

class FootprintServiceConnection implements ServiceConnection{
	final FootprintActivity activity;

	FootprintServiceConnection(FootprintActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service){
		ChatServiceBinder chatBinder = (ChatServiceBinder) service;
		activity.boundService = chatBinder.getService();
		// hand over a request that was queued before the service was bound
		if (activity.pendingRequest != null){
			activity.boundService.setRooms(activity.pendingRequest);
			activity.pendingRequest = null;
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name){
		activity.boundService = null;
	}
	
}
