/*
 * Asks the server to make photoUrl the current user's top photo. If the call succeeds,
 * profileUser.tops is set to that URL and showTopPhoto loads it remotely, with a tap opening a
 * single-image viewer.
 */
package me.zalvidex.user;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import me.zalvidex.R;

class SetTopPhotoTask extends AsyncTask<Object, Void, Boolean>{
	public SetTopPhotoTask(MyProfileActivity activity, String photoUrl) {
		this.activity = activity;
		this.photoUrl = photoUrl;
	}

	private String photoUrl;

	protected Boolean requestSetTop(Object... params) {
		return activity.app.getClient().updateProfileTop(
				activity, activity.app.getCurrentUser().token, photoUrl);
	}

	protected void onSetTopResult(Boolean set) {
		activity.dismissLoading();

		if (set) {
			Toast.makeText(activity, R.string.user_photo_settop_succ,
					Toast.LENGTH_SHORT).show();

			if (activity.profileUser != null) {
				activity.profileUser.tops = photoUrl;
				activity.showTopPhoto(activity.profileUser.tops);
			}
		}

		super.onPostExecute(set);
	}

	@Override
	protected Boolean doInBackground(Object... params) {
		return requestSetTop(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onSetTopResult(result);
	}

	@Override
	protected void onPreExecute() {
		activity.showLoading(false, R.string.loading_submit);

		// With no selection the task cancels right away; onPostExecute is then skipped, so the
		// loader is dismissed here instead.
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
