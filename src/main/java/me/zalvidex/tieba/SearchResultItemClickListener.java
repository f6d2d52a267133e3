/*
 * Opens the detail screen for a tapped search result, passing the whole item serialized as JSON
 * under the TIEBA extra rather than only its id.
 */
package me.zalvidex.tieba;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import me.zalvidex.cpt.xlist.XListView;
import me.zalvidex.info.Tieba;
import me.zalvidex.api.JsonUtil;

class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
	final TiebaSearchResultActivity activity;
	private final XListView listView;
	
	SearchResultItemClickListener(TiebaSearchResultActivity activity,
	XListView listView) {
		this.activity = activity;
		this.listView = listView;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is read from the stored list view's adapter, not from parent, using the click
		// position exactly as given.
		Tieba item = (Tieba) listView.getAdapter().getItem(position);
		Intent intent = new Intent(activity, TiebaDetailActivity.class);
		intent.putExtra("TIEBA", JsonUtil.toJson(item));
		activity.startActivity(intent);
	}
}
