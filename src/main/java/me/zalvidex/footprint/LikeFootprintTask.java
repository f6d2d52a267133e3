/*
 * Toggles the current user's like on one footprint. The background step adds or removes the
 * favorite depending on footprint.ilike. The UI step flips the flag and adjusts the count only
 * when the server returned a non-null reply, and the holder lets the adapter redraw that row's
 * count.
 */
package me.zalvidex.footprint;

import android.app.Activity;
import android.os.AsyncTask;

import me.zalvidex.info.Footprint;

class LikeFootprintTask extends AsyncTask<Object, Integer, Boolean> {
	
	final FootprintAdapter adapter;
	private Footprint footprint;
	private FootprintViewHolder holder;
	
	public LikeFootprintTask(FootprintAdapter adapter,
			Footprint footprint, FootprintViewHolder holder) {
		super();
		this.adapter = adapter;
		this.footprint = footprint;
		this.holder = holder;
	}

	protected Boolean like(Object... params) {
		String result;
		// ilike 0 means not yet liked, so a favorite is added; any other value removes it.
		if (footprint.ilike == 0) {
			result = adapter.app.getClient().addFootprintFavorite((Activity) adapter.context,
					adapter.app.getCurrentUser().token, footprint.fpid, footprint.uid);
		} else {
			result = adapter.app.getClient().deleteFootprintFavorite((Activity) adapter.context,
					adapter.app.getCurrentUser().token, footprint.fpid);
		}
		return result != null;
	}
	
	protected void afterLike(Boolean result) {
		super.onPostExecute(result);
		if (!result) {
			return;
		}
		// The flag is still as like() read it, so the same branch is taken.
		if (footprint.ilike == 0) {
			footprint.ilike = 1;
			footprint.status_like++;
		} else {
			footprint.ilike = 0;
			// The count never goes below zero; a count of 0 stays 0 instead of becoming -1.
			if (footprint.status_like > 0) {
				footprint.status_like--;
			}
		}
		adapter.setLikeCount(footprint, holder);
	}

	@Override
	protected Boolean doInBackground(Object... params) {
		return like(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		afterLike(result);
	}

}
