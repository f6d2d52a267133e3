/*
 * Asks the server to make photoUrl the current user's avatar. On success it shows a toast and
 * calls setAvatar, which updates profileUser, redraws the grid and header, and refreshes the login
 * user.
 */
package me.zalvidex.user;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import me.zalvidex.R;

class SetAvatarTask extends AsyncTask<Object, Void, Boolean>{
	public SetAvatarTask(MyProfileActivity activity, String photoUrl) {
		this.activity = activity;
		this.photoUrl = photoUrl;
	}

	private String photoUrl;

	protected Boolean requestSetAvatar(Object... params) {
		return activity.app.getClient().updateAvatar(
				activity, activity.app.getCurrentUser().token, photoUrl);
	}

	protected void onSetAvatarResult(Boolean succ) {
		activity.dismissLoading();

		if (succ) {
			Toast.makeText(activity, R.string.user_photo_setavatar_succ,
					Toast.LENGTH_SHORT).show();
			activity.setAvatar(photoUrl);
		}

		super.onPostExecute(succ);
	}

	@Override
	protected Boolean doInBackground(Object... params) {
		return requestSetAvatar(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onSetAvatarResult(result);
	}

	@Override
	protected void onPreExecute() {
		activity.showLoading(false, R.string.loading_submit);

		// An empty URL shows a toast, hides the loader and cancels the task, so AsyncTask routes
		// completion to onCancelled and onSetAvatarResult never runs.
		if (TextUtils.isEmpty(photoUrl)) {
			Toast.makeText(activity, R.string.user_photo_unselect,
					Toast.LENGTH_SHORT).show();
			activity.dismissLoading();
			cancel(false);
		}

		super.onPreExecute();
	}

	final MyProfileActivity activity;
}
