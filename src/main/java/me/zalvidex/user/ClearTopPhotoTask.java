/*
 * Asks the server to clear the current user's top photo, identified by photoUrl. Before it runs,
 * it shows a loader and cancels if no photo is selected. On success the UI thread shows a toast
 * and resets the displayed top photo.
 */
package me.zalvidex.user;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import me.zalvidex.R;

class ClearTopPhotoTask extends AsyncTask<Object, Void, Boolean>{
	public ClearTopPhotoTask(MyProfileActivity activity, String photoUrl) {
		this.activity = activity;
		this.photoUrl = photoUrl;
	}

	private String photoUrl;

	protected Boolean requestClearTop(Object... params) {
		return activity.app.getClient().clearProfileTop(
				activity, activity.app.getCurrentUser().token, photoUrl);
	}

	protected void onClearTopResult(Boolean isDeleted) {
		activity.dismissLoading();

		if (isDeleted) {
			Toast.makeText(activity, R.string.user_photo_act_deltop_succ,
					Toast.LENGTH_SHORT).show();

			if (activity.profileUser != null) {
				// Emptying tops makes showTopPhoto fall back to one of the bundled default images.
				activity.profileUser.tops = "";
				activity.showTopPhoto(activity.profileUser.tops);
			}
		}

		super.onPostExecute(isDeleted);
	}

	@Override
	protected Boolean doInBackground(Object... params) {
		return requestClearTop(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onClearTopResult(result);
	}

	@Override
	protected void onPreExecute() {
		activity.showLoading(false, R.string.loading_submit);

		if (TextUtils.isEmpty(photoUrl)) {
			Toast.makeText(activity, R.string.user_photo_unselect,
					Toast.LENGTH_SHORT).show();
			activity.dismissLoading();
			// A cancelled AsyncTask delivers its completion to onCancelled, so onClearTopResult is
			// skipped.
			cancel(false);
		}

		super.onPreExecute();
	}

	final MyProfileActivity activity;
}
