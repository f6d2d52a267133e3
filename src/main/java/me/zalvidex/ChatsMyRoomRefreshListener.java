/*
 * Pull listener for the chats screen's fourth tab; each gesture builds and executes its own
 * MyRoomListLoader instead of reusing one.
 */
package me.zalvidex;

import me.zalvidex.cpt.xlist.XListActionListener;

class ChatsMyRoomRefreshListener implements XListActionListener {
	
	final ChatsActivity activity;
	
	ChatsMyRoomRefreshListener(ChatsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// The same 1 and 2 scheme, with MyRoomListLoader on the fourth tab's list and state.
		new MyRoomListLoader(activity, 1, activity.fourthTabList,
				activity.fourthPageState).execute();
	}

	@Override
	public void onLoadMore() {
		new MyRoomListLoader(activity, 2, activity.fourthTabList,
				activity.fourthPageState).execute();
	}
}
