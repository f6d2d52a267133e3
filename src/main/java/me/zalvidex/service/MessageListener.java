/*
 * Base class for message receivers: each listener keeps the room it follows, the peer of a private
 * conversation, and lastMid, the newest message id received, which is its only non-final field.
 */
package me.zalvidex.service;

import me.zalvidex.info.Message;

/**
 * Receives the messages of one room, or of one private conversation, from ChatService. Calls may
 * come from a background thread.
 */
public abstract class MessageListener {

	final long roomId;		// 房间id -1:私聊
	final long peerUid;		// 私聊对象
	int lastMid;			// 已收到的最新消息

	public MessageListener(long roomId) {
		// A room listener gets peer 0 and starts from message id 0.
		this(roomId, 0L, 0);
	}

	public MessageListener(long roomId, long peerUid, int lastMid) {
		this.roomId = roomId;
		this.peerUid = peerUid;
		this.lastMid = lastMid;
	}

	public abstract void onMessage(Message message);
}
