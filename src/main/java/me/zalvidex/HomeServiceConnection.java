/*
 * Tracks the bound chat service on HomeActivity. On connect it stores the service and hands over
 * any rooms parked on activity.rooms. On disconnect it clears the field, so tasks park rooms
 * again.
 */
package me.zalvidex;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import me.zalvidex.service.ChatServiceBinder;

class HomeServiceConnection implements ServiceConnection{

    final HomeActivity activity;

    HomeServiceConnection(final HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        ChatServiceBinder serviceBinder = (ChatServiceBinder) service;
        activity.chatService = serviceBinder.getService();
        if(activity.rooms != null) {
            activity.chatService.setRooms(activity.rooms);
            // Clearing the parked list keeps it from being handed over twice.
            activity.rooms = null;
        }
        
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.chatService = null;
    }
}
