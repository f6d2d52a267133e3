/*
 * Item long-press handler for ChatActivity lists that takes no action for any position or id.
 */
package me.zalvidex;

import android.view.View;
import android.widget.AdapterView;

class ChatNoOpLongClickListener implements AdapterView.OnItemLongClickListener {

	final ChatActivity activity;

	ChatNoOpLongClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position,
			long id) {
		// Not consumed, so the default long-press handling still runs.
		return false;
	}
}
