/*
 * Uploads a local image file as a new profile photo. onPreExecute turns photoPath into a File,
 * leaving photoFile null when the path is empty or names no existing file. The background step
 * uploads only a non-null file and returns the server's URI or null. The result either adds the
 * photo to the grid or shows a failure toast.
 */
package me.zalvidex.user;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;

import me.zalvidex.R;

class UploadPhotoTask extends AsyncTask<File, Void, String>{
	public UploadPhotoTask(MyProfileActivity activity, String photoPath) {
		this.activity = activity;
		this.photoPath = photoPath;
	}

	private File photoFile = null;
	private String photoPath;

	protected String uploadPhoto(File... photoFiles) {
		// The files passed to execute are not read; the upload uses the field prepared in
		// onPreExecute.
		if (photoFile != null) {
			return activity.app.getClient().uploadPhoto(
					activity, activity.app.getCurrentUser().token, photoFile);
		}

		return null;
	}

	protected void onUploadResult(String uri) {
		activity.dismissLoading();

		if (uri != null) {
			Toast.makeText(activity, R.string.user_photo_add_succ,
					Toast.LENGTH_SHORT).show();
			activity.addPhoto(uri);
		} else {
			Toast.makeText(activity, R.string.user_photo_add_fail,
					Toast.LENGTH_SHORT).show();
		}

		super.onPostExecute(uri);
	}

	@Override
	protected String doInBackground(File... photoFiles) {
		return uploadPhoto(photoFiles);
	}

	@Override
	protected void onPostExecute(String result) {
		onUploadResult(result);
	}

	@Override
	protected void onPreExecute() {
		activity.showLoading(false, R.string.loading_submit);

		// This task does not cancel on bad input: the null photoFile flows through, so
		// onUploadResult still dismisses the loader and shows the failure toast.
		if (TextUtils.isEmpty(photoPath)) {
			Toast.makeText(activity, R.string.user_photo_unselect,
					Toast.LENGTH_SHORT).show();
		} else {
			photoFile = new File(photoPath);
			if (!photoFile.exists()) {
				Toast.makeText(activity,
						R.string.user_photo_unselect,
						Toast.LENGTH_SHORT).show();
				photoFile = null;
			}
		}

		super.onPreExecute();
	}

	final MyProfileActivity activity;
}
