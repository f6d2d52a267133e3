/*
 * Opens FootprintImageActivity for a tapped message row, with the row id as "fpid".
 * FootprintMessageAdapter returns the referenced footprint's id as that row id, so that footprint
 * opens.
 */
package me.zalvidex.footprint;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class FootprintMgrMessageItemClickListener implements AdapterView.OnItemClickListener {
	final FootprintMgrActivity activity;
	FootprintMgrMessageItemClickListener(FootprintMgrActivity activity){
		this.activity=activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity, FootprintImageActivity.class);
		intent.putExtra("fpid", id);
		activity.startActivity(intent);
	}
}
