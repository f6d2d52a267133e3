/*
 * Runs the footprint home request off the main thread and fills the feed header from it.
 * doInBackground hands off to fetchHome, which calls the client only while the adapter's
 * homeResponse is null. onPostExecute hands off to showHome, which sets the count text and the
 * slide list. The cached response lives on the adapter, so every task built for the same adapter
 * shares it.
 */
package me.zalvidex.footprint;

import android.os.AsyncTask;

import java.text.MessageFormat;

import me.zalvidex.R;
import me.zalvidex.info.FpHomeResponse;

/**
 * Loads the home summary once and caches it on the owner, so later runs reuse the cached response.
 */
class FootprintHomeTask extends AsyncTask<Void, Void, FpHomeResponse> {
	final FootprintFeedAdapter owner;
	
	FootprintHomeTask(FootprintFeedAdapter owner){
		super();
		this.owner = owner;
	}

	protected FpHomeResponse fetchHome(Void... params){
		// Only the first run calls the client. After that the cached value is returned.
		if (owner.homeResponse == null){
			// The adapter's context is cast to FootprintActivity, so the adapter must belong to
			// that activity. A null result leaves the cache empty, and the next run asks again.
			owner.homeResponse = owner.app.getClient().getFootprintHomeData(
					(FootprintActivity)owner.context, owner.app.getCurrentUser().token);
		}
		return owner.homeResponse;
	}
	
	protected void showHome(FpHomeResponse homeResponse){
		// A null response leaves every view unchanged.
		if (homeResponse != null){
			String countFormat = owner.app.getResources().getString(R.string.fp_count);
			// Zero footprints shows fp_count_null instead of the formatted count.
			if (homeResponse.fpCount == 0){
				owner.headerHolder.countText.setText(R.string.fp_count_null);
			} else {
				// The format receives userCount as {0} and fpCount as {1}.
				owner.headerHolder.countText.setText(MessageFormat.format(
						countFormat, homeResponse.userCount, homeResponse.fpCount));
			}
			owner.setSlideList(homeResponse.fpTops);
			// Runs only for a non-null response, after the header and slides are set.
			super.onPostExecute(homeResponse);
		}
	}
	
	@Override
	protected FpHomeResponse doInBackground(Void... params){
		return fetchHome(params);
	}

	@Override
	protected void onPostExecute(FpHomeResponse homeResponse){
		showHome(homeResponse);
	}
	
	@Override
	protected void onPreExecute(){		
		super.onPreExecute();
	}
	
}
