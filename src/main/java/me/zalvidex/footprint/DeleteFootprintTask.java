/*
 * Deletes one footprint on a background thread, then updates the adapter's list on the UI thread.
 * The caller passes a map holding "fpid" (a Long) and "position" (an Integer), as
 * FootprintOptionsListener builds it. A non-null server reply counts as success.
 */
package me.zalvidex.footprint;

import android.os.AsyncTask;
import android.widget.Toast;

import java.util.Map;

import me.zalvidex.R;

class DeleteFootprintTask extends AsyncTask<Map<String, Object>, Integer, String> {

	final FootprintAdapter adapter;
	private int position;

	DeleteFootprintTask(FootprintAdapter adapter) {
		super();
		this.adapter = adapter;
	}
	
	@Override
	protected String doInBackground(Map<String, Object>... params) {
		// The casts need these exact boxed types: a Long under "fpid" and an Integer under
		// "position", or a ClassCastException is thrown.
		long fpid = (Long) params[0].get("fpid");
		position = (Integer) params[0].get("position");
		return adapter.app.getClient().deleteFootprint((FootprintMgrActivity) adapter.context,
				adapter.app.getCurrentUser().token, fpid);
	}
	
	protected void afterDelete(String result) {
		if (result != null) {
			Toast.makeText(adapter.context, R.string.fp_delete_success, Toast.LENGTH_SHORT).show();
			adapter.items.remove(position);
			// When the last item is removed, the activity rebuilds its views instead of the
			// adapter being refreshed.
			if (adapter.items.size() == 0) {
				((FootprintMgrActivity) adapter.context).bindViews();
			} else {
				adapter.notifyDataSetChanged();
			}
		} else {
			Toast.makeText(adapter.context, R.string.fp_delete_failed, Toast.LENGTH_SHORT).show();
		}
		super.onPostExecute(result);
	}

	@Override
	protected void onPostExecute(String result) {
		afterDelete(result);
	}
	
}
