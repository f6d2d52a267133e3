/*
 * ChatRoomListener starts a new one each time the current user appears in a leave list, so several
 * may run at once.
 */
package me.zalvidex;

import android.os.AsyncTask;

import me.zalvidex.info.Response;

/**
 * Run when the current user is in a room's leave list: asks the server whether the user is still
 * joined, and hands the answer to ChatActivity.onErrorCode (21: not joined).
 */
class CheckExitTask extends AsyncTask<String, Integer, Response> {

	final ChatActivity activity;

	CheckExitTask(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Response doInBackground(String... params) {
		// Runs off the UI thread with the current token and the activity's room.
		return activity.app.getClient().checkJoinStatus(activity.app.getCurrentUser().token,
				activity.roomId);
	}

	@Override
	protected void onPostExecute(Response response) {
		// A failed request changes nothing.
		if (response != null) {
			// Every returned status goes to onErrorCode, which decides what each one means.
			activity.onErrorCode(response.st);
		}
	}
}
