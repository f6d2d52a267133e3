package me.zalvidex.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import me.zalvidex.info.ChatRoom;

/**
 * Follows the chat rooms of the current place and hands new messages to the screens' listeners.
 */
public class ChatService extends Service {

	private final ChatServiceBinder binder = new ChatServiceBinder(this);
	final List<MessageListener> listeners = new CopyOnWriteArrayList<MessageListener>();
	List<ChatRoom> rooms = new ArrayList<ChatRoom>();

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/**
	 * Replaces the rooms of the current place that the service follows.
	 */
	public void setRooms(List<ChatRoom> rooms) {
		this.rooms = rooms == null ? new ArrayList<ChatRoom>() : rooms;
	}

	public void addMessageListener(MessageListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeMessageListener(MessageListener listener) {
		listeners.remove(listener);
	}
}
