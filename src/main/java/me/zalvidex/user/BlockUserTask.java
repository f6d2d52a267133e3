/*
 * Blocks one user through the app's client off the main thread, then, on success, shows a
 * confirmation toast and records the blocked id locally.
 */
package me.zalvidex.user;

import android.os.AsyncTask;
import android.widget.Toast;

import me.zalvidex.R;

class BlockUserTask extends AsyncTask<String, Void, Boolean>
{
	final UserProfileActivity activity;

	private long targetUserId;

	public BlockUserTask(
			UserProfileActivity activity,
			long targetUserId) {
        this.activity = activity;
        this.targetUserId = targetUserId;
	}

	@Override
	protected Boolean doInBackground(String... params) {
        // Any execute arguments are ignored; the target comes from the constructor, and the token
        // is read from the activity.
        return activity.app.getClient().blockUser(activity.getToken(), targetUserId);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// A false result ends the task silently.
		if (result) {
			Toast.makeText(activity, R.string.user_action_block_succ,
					Toast.LENGTH_SHORT).show();
			// remember the blocked user locally
			activity.app.addBlockedUser(Long.valueOf(targetUserId));
		}
	}

	@Override
	protected void onPreExecute() {
	}
}
