/*
 * Long-press listener for list items that does nothing and returns false, so the long press is
 * reported as not handled.
 */
package me.zalvidex;

import android.view.View;
import android.widget.AdapterView;

class ChatP2PNoOpLongClickListener implements AdapterView.OnItemLongClickListener {

	final ChatP2PActivity activity;

	ChatP2PNoOpLongClickListener(ChatP2PActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		return false;
	}
}
