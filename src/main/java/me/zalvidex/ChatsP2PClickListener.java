/*
 * Opens a one-to-one chat for the tapped item in the second tab's list, passing the item's uid as
 * the "sender" extra.
 */
package me.zalvidex;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import me.zalvidex.info.ChatRoom;

class ChatsP2PClickListener implements AdapterView.OnItemClickListener {
	
	final ChatsActivity activity;
	
	ChatsP2PClickListener(ChatsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, ChatP2PActivity.class);
		// Nothing is started when the list, its adapter or the item is null.
		if(activity.secondTabList != null && activity.secondTabList.getAdapter() != null) {
			Object obj = activity.secondTabList.getAdapter().getItem(position);
			if (obj != null) {
				intent.putExtra("sender", ((ChatRoom) obj).uid);
				activity.startActivity(intent);
			}
		}
	}
}
