/*
 * Binds ChatActivity to its chat service. On connect it publishes the service in the activity's
 * chatService field and registers the room listener. On disconnect it clears the field, so code
 * such as LocatePoiTask can test chatService for null.
 */
package me.zalvidex;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import me.zalvidex.service.ChatServiceBinder;

/**
 * Connection to the chat service.
 */
class ChatServiceConnection implements ServiceConnection {

    final ChatActivity activity;

    ChatServiceConnection(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The cast holds only for the chat service's own binder; a binder of any other type throws
        // ClassCastException.
        ChatServiceBinder binder = (ChatServiceBinder) iBinder;
        activity.chatService = binder.getService();
        // The room's live messages reach the screen through its listener.
        activity.chatService.addMessageListener(activity.roomListener);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        activity.chatService = null;
    }
}
