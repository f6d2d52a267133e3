/*
 * Runs the join and the first page of online users off the UI thread, and keeps both results in
 * fields for onPostExecute. A failed join skips the users request and reports code 21. Otherwise
 * the users fill onlineUsers and the strip, and the messages fill the transcript.
 */
package me.zalvidex;

import android.os.AsyncTask;

import java.util.List;

import me.zalvidex.info.Message;
import me.zalvidex.info.OlUser;

/**
 * Joins the room of ChatActivity, shows its recent messages and the heads of its online users.
 */
class JoinChatTask extends AsyncTask<String, Integer, Boolean> {

	final ChatActivity activity;
	private List<Message> messages;
	private List<OlUser> users;

	JoinChatTask(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		String token = activity.app.getCurrentUser().token;
		messages = activity.app.getClient().joinChatRoom(activity, token, activity.roomId);
		if (messages == null) {
			return false;
		}
		// The strip shows at most 30 heads.
		users = activity.app.getClient().listRoomOnlineUsers(activity, token, activity.roomId, 0, 30);
		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		if (!result) {
			// Not joined: the tip is shown and the input window hidden.
			activity.onErrorCode(21);
			return;
		}
		if (users != null) {
			for (OlUser u : users) {
				activity.onlineUsers.put(u.uid, u);
			}
			activity.showOnlineUsers(users);
		}
		activity.setTranscriptBottom(true);
		// chatAdapter must already be set when this runs.
		activity.chatAdapter.addMessages(messages, true);
	}
}
