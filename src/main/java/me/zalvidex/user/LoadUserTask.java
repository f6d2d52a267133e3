/*
 * Fetches a user's details in the background with the session token and stores them in
 * profileUser. On the UI thread it refreshes the cached login user when the uid is the current
 * user's, saves a summary to the chat session, and renders the profile and top photo.
 */
package me.zalvidex.user;

import android.os.AsyncTask;

import me.zalvidex.R;
import me.zalvidex.info.OlUser;
import me.zalvidex.info.User;

class LoadUserTask extends AsyncTask<Long, Void, User>{
	LoadUserTask(BaseProfileActivity activity) {
		this.activity = activity;
	}

	protected User loadUser(Long... ids) {
		// Assigned on the worker thread, so profileUser already holds the new object when
		// onUserLoaded runs; a null result is stored too.
		activity.profileUser = activity.app.getClient().getUserDetail(
				activity.app.getCurrentUser().token, ids[0].longValue());
		return activity.profileUser;
	}

	protected void onUserLoaded(User user) {
		activity.dismissLoading();

		if (user != null) {
			if (user.uid == activity.app.getCurrentUser().uid)
				activity.app.updateLoginUser(user);

			// The chat-session copy carries only uid, gender, name, photo, sg and status, with
			// status stored as st.
			OlUser olu = new OlUser();
			olu.uid = user.uid;
			olu.gender = user.gender;
			olu.name = user.name;
			olu.photo = user.photo;
			olu.sg = user.sg;
			olu.st = user.status;
			activity.app.getChatSession().saveUser(olu);

			activity.showUser(user);
			activity.showTopPhoto(activity.profileUser.tops);
		}

		super.onPostExecute(user);
	}

	@Override
	protected User doInBackground(Long... ids) {
		return loadUser(ids);
	}

	@Override
	protected void onPostExecute(User result) {
		onUserLoaded(result);
	}

	@Override
	protected void onPreExecute() {
		activity.showLoading(false, R.string.item_progress_loading);
		super.onPreExecute();
	}

	final BaseProfileActivity activity;
}
