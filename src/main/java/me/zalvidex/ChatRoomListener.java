/*
 * Listens to the messages of the room given by roomId. Leave and enter messages are rewritten or
 * recorded first, which updates onlineCount and onlineUsers on ChatActivity. Every message that is
 * not dropped is then posted to activity.handler as a ChatMessageRunnable, which does the
 * transcript work.
 */
package me.zalvidex;

import java.util.List;

import me.zalvidex.api.JsonUtil;
import me.zalvidex.info.Message;
import me.zalvidex.info.OlUser;
import me.zalvidex.service.MessageListener;

/**
 * Turns room messages into online-count and user-list updates before they reach the transcript.
 */
class ChatRoomListener extends MessageListener {

	final ChatActivity activity;

	ChatRoomListener(ChatActivity activity, long roomId) {
		super(roomId);
		this.activity = activity;
	}

	@Override
	public void onMessage(Message message) {

		// Collects the names of the users who left, each one prefixed with ", ".
		StringBuilder nameList = new StringBuilder();

		// type 2: users left, type 1: a user entered
		if (message.tp == 2) {
			// The body s holds a JSON list of users; if the list is null, nameList stays empty and
			// the message is dropped below.
			List<OlUser> users = JsonUtil.fromJsonList(message.s, JsonUtil.onlineUserListType);
			if (users != null) {
				for (OlUser u : users) {
					// The current user in the leave list triggers an exit check instead of adding
					// a name.
					if (u.uid == activity.userId) {
						new CheckExitTask(activity).execute();
						continue;
					}
					// Users with st 2 are neither named nor subtracted from the count.
					if (u.st != 2) {
						nameList.append(", ").append(u.name);
						// Lowers the count once per named user: two such users take 10 down to 8.
						activity.setOnlineCount(activity.onlineCount - 1);
					}
				}
			}
			String names = nameList.toString();
			// With no names left, the leave message is dropped.
			if (names.length() <= 0) {
				return;
			}
			// Drops the leading separator: ", Ann, Bob" becomes "Ann, Bob".
			message.s = names.substring(2);
		} else if (message.tp == 1) {
			OlUser user = JsonUtil.fromJson(message.s, OlUser.class);
			if (user != null) {
				// put replaces an earlier entry with the same uid, but the count still rises by
				// one.
				activity.onlineUsers.put(user.uid, user);
				activity.setOnlineCount(activity.onlineCount + 1);
				activity.postUserUpdate(user);
			}
		}
		// Other message types and unparsable type 1 bodies are dispatched unchanged.
		activity.handler.post(new ChatMessageRunnable(this, message));
	}
}
