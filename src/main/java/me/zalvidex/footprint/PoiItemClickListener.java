/*
 * Handles a tap in the POI chooser dialog: the POI taken from the activity's poiAdapter is located
 * with LocatePoiTask. The dialog closes whether or not an item was found.
 */
package me.zalvidex.footprint;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import me.zalvidex.info.Poi;

class PoiItemClickListener implements AdapterView.OnItemClickListener {

	final FootprintActivity activity;
	private final Dialog dialog;
	
	PoiItemClickListener(FootprintActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = activity.poiAdapter.getItem(position);
		if (item != null) {
			new LocatePoiTask(activity, (Poi) item).execute();
		}
		dialog.dismiss();
	}
	
}
