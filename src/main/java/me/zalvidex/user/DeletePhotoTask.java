/*
 * Deletes one of the current user's photos on the server using the session token. An empty
 * photoUrl makes the task toast, hide the loader and cancel in onPreExecute. When the server
 * reports success, the activity removes that photo locally and redraws the grid.
 */
package me.zalvidex.user;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import me.zalvidex.R;

class DeletePhotoTask extends AsyncTask<Object, Void, Boolean>{
	public DeletePhotoTask(MyProfileActivity activity, String photoUrl) {
		this.activity = activity;
		this.photoUrl = photoUrl;
	}

	private String photoUrl;

	protected Boolean requestDelete(Object... params) {
		return activity.app.getClient().deletePhoto(
				activity, activity.app.getCurrentUser().token, photoUrl);
	}

	protected void onDeleteResult(Boolean isDeleted) {
		activity.dismissLoading();

		if (isDeleted) {
			Toast.makeText(activity, R.string.user_photo_del_succ,
					Toast.LENGTH_SHORT).show();
			// removePhoto drops every matching entry from profileUser.uris and rebuilds the grid.
			activity.removePhoto(photoUrl);
		}

		super.onPostExecute(isDeleted);
	}

	@Override
	protected Boolean doInBackground(Object... params) {
		return requestDelete(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onDeleteResult(result);
	}

	@Override
	protected void onPreExecute() {
		activity.showLoading(false, R.string.loading_submit);

		if (TextUtils.isEmpty(photoUrl)) {
			Toast.makeText(activity, R.string.user_photo_unselect,
					Toast.LENGTH_SHORT).show();
			activity.dismissLoading();
			// cancel(false) means onPostExecute is not called, so the loader must be dismissed
			// here.
			cancel(false);
		}

		super.onPreExecute();
	}

	final MyProfileActivity activity;
}
