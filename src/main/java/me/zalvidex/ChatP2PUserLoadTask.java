/*
 * Loads the private chat partner given by senderId in the background. On success it stores the
 * partner in the chat session, refreshes the adapter and sets the screen title.
 */
package me.zalvidex;

import android.os.AsyncTask;
import android.widget.TextView;

class ChatP2PUserLoadTask extends AsyncTask<String, String, Boolean> {

	final ChatP2PActivity activity;

	ChatP2PUserLoadTask(ChatP2PActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		// Runs off the UI thread; a null user means failure, and onPostExecute then changes
		// nothing.
		activity.chatUser = activity.app.getClient().getOnlineUser(
				activity.getToken(),
				activity.senderId);
		// onPostExecute reads chatUser after doInBackground returns, and AsyncTask makes the
		// background write visible there.
		return activity.chatUser != null;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		if (result) {
			activity.app.getChatSession().saveUser(activity.chatUser);
			activity.adapter.setOlUser(activity.chatUser);
			// The adapter is told to redraw so the existing rows pick up the partner's data.
			activity.adapter.notifyDataSetChanged();
			TextView title = (TextView) activity.findViewById(R.id.title_name);
			// The title is the chat_p2p_title format string with the partner's name filled in.
			title.setText(activity.getString(R.string.chat_p2p_title, activity.chatUser.name));
			// A conversation is added only when none exists yet for this sender.
			if (activity.app.getChatSession().findConversation(activity.senderId) == null) {
				activity.app.getChatSession().saveContact(activity.chatUser);
			}
		}
	}
}
