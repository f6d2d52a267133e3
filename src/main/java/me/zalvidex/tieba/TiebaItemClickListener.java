/*
 * Opens the detail screen for a tapped post, sending the post and the activity's category list as
 * JSON extras. Nothing starts when the item at that position is null or activity.categories has
 * not been set yet.
 */
package me.zalvidex.tieba;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import me.zalvidex.api.JsonUtil;
import me.zalvidex.cpt.xlist.XListView;
import me.zalvidex.info.Tieba;

class TiebaItemClickListener implements AdapterView.OnItemClickListener {
	
	final TiebaActivity activity;
	private final XListView listView;

	TiebaItemClickListener(TiebaActivity activity, XListView listView) {
		this.activity = activity;
		this.listView = listView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is read from listView's own adapter at the given position, not from parent, so
		// the two must agree on positions.
		Tieba tieba = (Tieba) listView.getAdapter().getItem(position);

		Intent detailIntent = new Intent(activity, TiebaDetailActivity.class);
		if (tieba != null && activity.categories != null) {
			detailIntent.putExtra("TIEBA", JsonUtil.toJson(tieba));
			detailIntent.putExtra("CATEGORIES", JsonUtil.toJson(activity.categories));
			activity.startActivity(detailIntent);
		}
	}
	
}
