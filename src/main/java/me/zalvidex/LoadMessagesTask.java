/*
 * onPreExecute reads the oldest shown message id on the UI thread, and doInBackground asks for the
 * messages before it. onPostExecute stops the pull indicator, then adds the messages, turns
 * pulling off or reports the failure.
 */
package me.zalvidex;

import android.os.AsyncTask;
import android.widget.Toast;

import java.util.List;

import me.zalvidex.info.Message;

/**
 * Pull-down on the room transcript: loads the messages before the oldest one shown and puts them
 * on top.
 */
class LoadMessagesTask extends AsyncTask<String, Integer, List<Message>> {

	final ChatActivity activity;
	private int end;

	LoadMessagesTask(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		// -1 when no message is shown yet.
		end = activity.chatAdapter.getFirstMessageId();
		// Cleared before loading; arriving messages set it back to true.
		activity.setTranscriptBottom(false);
	}

	@Override
	protected List<Message> doInBackground(String... params) {
		return activity.app.getClient().listPreviousMessages(activity,
				activity.app.getCurrentUser().token, activity.roomId, end);
	}

	@Override
	protected void onPostExecute(List<Message> messages) {
		// Stopped first, so the indicator ends on every outcome.
		activity.listView.stopRefreshing();
		// null is a failed request, which is kept apart from an empty list.
		if (messages == null) {
			Toast.makeText(activity, R.string.xlistview_refreshing_failed, Toast.LENGTH_SHORT).show();
		} else if (messages.size() == 0) {
			// Nothing older: pulling is turned off.
			activity.listView.setPullRefreshEnable(false);
		} else {
			activity.chatAdapter.prependMessages(messages, true);
		}
	}
}
