/*
 * Loads the tieba categories for the tab bar. onPreExecute shows a loading dialog, doInBackground
 * asks the server with the current user's token, and onPostExecute dismisses the dialog, puts an
 * all entry first, stores the list on TiebaActivity and builds the tabs.
 */
package me.zalvidex.tieba;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import me.zalvidex.R;
import me.zalvidex.cpt.LoadingDialog;
import me.zalvidex.info.TiebaCategory;

/**
 * Load tieba category asynchronously.
 */
class TiebaCategoryLoadTask extends AsyncTask {
	private LoadingDialog progressDialog;
	final TiebaActivity activity;
	
	TiebaCategoryLoadTask(TiebaActivity activity) {
		this.activity = activity;
	}
	
	protected List<TiebaCategory> loadCategories(String... params) {
		return activity.app.getClient().listTiebaCategories(activity, activity.app.getCurrentUser().token);
	}
	
	protected void showCategories(List<TiebaCategory> result) {
		// progressDialog is always set here, because onPreExecute runs before onPostExecute.
		progressDialog.dismiss();
		// first item is "all"
		TiebaCategory all = new TiebaCategory();
		all.cid = 0L;
		all.cname = activity.getString(R.string.tieba_tab_all);
		// A null or empty result still gives a list holding only the synthetic "all" entry (cid
		// 0). loaded is set only when the server returned at least one category.
		if (result != null && result.size() > 0) {
			activity.loaded = true;
			// Example: a server list [A, B] becomes [all, A, B], so tab 0 is the all entry and the
			// server's categories move up by one.
			result.add(0, all);
		} else {
			result = new ArrayList<TiebaCategory>();
			result.add(0, all);
		}
		
		// Stored before setupTabs so that the tabs are built from this list.
		activity.categories = result;
		activity.setupTabs();
		super.onPostExecute(result);
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Raw AsyncTask, so the list travels as Object and is cast back in onPostExecute.
		return loadCategories();
	}
	
	@Override
	protected void onPostExecute(Object result) {
		showCategories((List<TiebaCategory>) result);
	}
	
	@Override
	protected void onPreExecute() {
		progressDialog = LoadingDialog.show(activity);
		progressDialog.setMessage(activity.getString(R.string.item_progress_loading));
		progressDialog.show();
		super.onPreExecute();
	}
}
