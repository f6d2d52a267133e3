/*
 * Pull listener for the chats screen's history tab; each refresh or load-more gesture builds and
 * executes a fresh ChatsHistoryLoader instead of reusing one.
 */
package me.zalvidex;

import me.zalvidex.cpt.xlist.XListActionListener;

class ChatsHistoryRefreshListener implements XListActionListener {

	final ChatsActivity activity;
	
	ChatsHistoryRefreshListener(ChatsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRefresh() {
		// Refresh passes 1 and load more passes 2; both use thirdTabList with thirdPageState.
		new ChatsHistoryLoader(activity, 1, activity.thirdTabList,
				activity.thirdPageState).execute();
	}

	@Override
	public void onLoadMore() {
		new ChatsHistoryLoader(activity, 2, activity.thirdTabList,
				activity.thirdPageState).execute();
	}
}
