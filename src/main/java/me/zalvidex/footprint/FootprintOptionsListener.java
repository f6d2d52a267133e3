/*
 * Acts on the choice made in one footprint's options dialog: index 0 opens its images, 1 opens the
 * add-more screen, and 2 deletes it through DeleteFootprintTask. The footprint id, POI id and list
 * position are fixed when the listener is built for a row.
 */
package me.zalvidex.footprint;

import android.content.DialogInterface;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

class FootprintOptionsListener implements
		android.content.DialogInterface.OnClickListener {

	private final long footprintId;
	private final long poiId;
	/**
	 * Row index in adapter.items when the dialog was built; DeleteFootprintTask removes the item
	 * at this index after the server confirms the delete.
	 */
	private final int position;
	final FootprintAdapter adapter;

	FootprintOptionsListener(FootprintAdapter adapter,
			long footprintId, long poiId, int position) {
		this.adapter = adapter;
		this.footprintId = footprintId;
		this.poiId = poiId;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent;
		// Any other index only dismisses the dialog.
		switch (which) {
		case 0:
			intent = new Intent(adapter.context, FootprintImageActivity.class);
			intent.putExtra("fpid", footprintId);
			adapter.context.startActivity(intent);
			break;
		case 1:
			intent = new Intent(adapter.context, FootprintAddMoreActivity.class);
			intent.putExtra("fpid", footprintId);
			intent.putExtra("pid", poiId);
			adapter.context.startActivity(intent);
			break;
		case 2:
			// The values are autoboxed to Long and Integer, the exact types DeleteFootprintTask
			// casts them back to.
			Map<String, Object> deleteParams = new HashMap<String, Object>();
			deleteParams.put("fpid", footprintId);
			deleteParams.put("position", position);
			new DeleteFootprintTask(adapter).execute(deleteParams);
			break;
		}
	}
}
