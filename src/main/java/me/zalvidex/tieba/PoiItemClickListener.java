/*
 * Handles a pick in the place-list dialog. It looks up the tapped row in activity.cityAdapter,
 * starts a PoiLocateTask for it when the item is not null, and dismisses the dialog either way.
 */
package me.zalvidex.tieba;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import me.zalvidex.info.Poi;

class PoiItemClickListener implements AdapterView.OnItemClickListener {
	final TiebaActivity activity;
	private final Dialog dialog;

	PoiItemClickListener(TiebaActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = activity.cityAdapter.getItem(position);
		if(item != null){
			new PoiLocateTask(activity, (Poi)item).execute(new String[0]);
		}
		dialog.dismiss();
	}
	
}
