/*
 * Starts FootprintImageActivity from the comments list and passes only the row id under "fpid".
 * Position and view are ignored, so the adapter's getItemId must return the footprint id.
 */
package me.zalvidex.footprint;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens FootprintImageActivity for the tapped comment row.
 */
class FootprintMgrMyCommentsItemClickListener implements AdapterView.OnItemClickListener {
	final FootprintMgrActivity activity;
	FootprintMgrMyCommentsItemClickListener(FootprintMgrActivity activity){
		this.activity=activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity, FootprintImageActivity.class);
		// The id comes from the adapter's getItemId and is put as a long. The receiver must read
		// it with getLongExtra.
		intent.putExtra("fpid", id);
		// Started from an activity context, so no new-task flag is needed.
		activity.startActivity(intent);
	}
}
