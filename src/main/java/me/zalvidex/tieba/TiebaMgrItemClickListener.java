/*
 * Opens the detail screen for a post tapped in the manager list.
 */
package me.zalvidex.tieba;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import me.zalvidex.api.JsonUtil;
import me.zalvidex.cpt.xlist.XListView;
import me.zalvidex.info.Tieba;

class TiebaMgrItemClickListener implements AdapterView.OnItemClickListener {
	final TiebaMgrActivity activity;
	
	private final XListView listView;
	
	TiebaMgrItemClickListener(TiebaMgrActivity activity, XListView listView) {
		this.activity = activity;
		this.listView = listView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item comes from the list view's own adapter at the tapped position. When it is null
		// no screen opens; otherwise it goes to TiebaDetailActivity as JSON under "TIEBA".
		Tieba item = (Tieba)listView.getAdapter().getItem(position);
		Intent intent = new Intent(activity,
				TiebaDetailActivity.class);
		if (item != null) {
			intent.putExtra("TIEBA", JsonUtil.toJson(item));
			activity.startActivity(intent);
		}
	}
}
