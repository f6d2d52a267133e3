/*
 * Background task behind the photo tab. Before it runs, it sets the activity's thumbnail sizes and
 * shows a loader. It fetches the profile user only if none is loaded yet, then lays out the grid
 * from getPhotoUris on the UI thread.
 */
package me.zalvidex.user;

import android.os.AsyncTask;

import java.util.List;

import me.zalvidex.R;

class LoadPhotoListTask extends AsyncTask<Long, Void, List<String>>{
	LoadPhotoListTask(BaseProfileActivity activity) {
		this.activity = activity;
	}

	protected List<String> loadPhotoList(Long... ids) {
		if (activity.profileUser == null) {
			activity.profileUser = activity.app.getClient().getUserDetail(
					activity.app.getCurrentUser().token, ids[0].longValue());
		}

		return activity.getPhotoUris(activity.profileUser);
	}

	protected void onPhotoListLoaded(List<String> photos) {
		activity.dismissLoading();

		activity.showPhotoGrid(photos);

		super.onPostExecute(photos);
	}

	@Override
	protected List<String> doInBackground(Long... ids) {
		return loadPhotoList(ids);
	}

	@Override
	protected void onPostExecute(List<String> result) {
		onPhotoListLoaded(result);
	}

	@Override
	protected void onPreExecute() {
		// showPhotoGrid divides by thumbHeight, so both sizes must be set here, 78 dp wide and 90
		// dp high converted to pixels, before the grid is drawn.
		activity.thumbWidth = BaseProfileActivity.dpToPx(activity, 78.0F);
		activity.thumbHeight = BaseProfileActivity.dpToPx(activity, 90.0F);

		activity.showLoading(true, R.string.item_progress_loading);
		super.onPreExecute();
	}

	final BaseProfileActivity activity;
}
