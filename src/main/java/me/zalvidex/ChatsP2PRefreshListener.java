/*
 * Pull listener for the chats screen's second tab that executes a new ChatRoomListLoader for each
 * gesture.
 */
package me.zalvidex;

import me.zalvidex.cpt.xlist.XListActionListener;

class ChatsP2PRefreshListener implements XListActionListener {

	final ChatsActivity activity;
	
	ChatsP2PRefreshListener(ChatsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRefresh() {
		// Refresh passes 1 and load more passes 2 to ChatRoomListLoader, both using the second
		// tab's list and state.
		new ChatRoomListLoader(activity, 1, activity.secondTabList,
				activity.secondPageState).execute();
	}

	@Override
	public void onLoadMore() {
		// Shares secondPageState with ChatsP2PRefreshCallback, which loads the same tab with mode
		// 0.
		new ChatRoomListLoader(activity, 2, activity.secondTabList,
				activity.secondPageState).execute();
	}
}
