/*
 * Sends the profile held by the edit activity to the client in the background, keeping a loading
 * indicator up until the result returns.
 */
package me.zalvidex.user;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import me.zalvidex.R;

class ProfileEditTask extends AsyncTask<Long, Void, Boolean>
{
	final ProfileEditActivity activity;

	ProfileEditTask(ProfileEditActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(Long... params) {

        return activity.app.getClient().updateProfile(activity, activity.app.getCurrentUser().token, activity.user);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		activity.dismissLoading();
		if (result) {
			Toast.makeText(activity, R.string.user_profile_edit_succ,
					Toast.LENGTH_SHORT).show();
			// The cached login user is replaced only after the update succeeds, then RESULT_OK is
			// returned to the launching activity.
			activity.app.updateLoginUser(activity.user);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
		} else {
			// On failure the edit screen stays open with its unsaved changes.
			Toast.makeText(activity, R.string.user_profile_edit_failure,
					Toast.LENGTH_SHORT).show();
		}
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		activity.showLoading(false, R.string.item_progress_loading);
		super.onPreExecute();
	}
}
