/*
 * Each pull-to-refresh starts a new LoadMessagesTask for the activity; load-more is a no-op.
 */
package me.zalvidex;

import me.zalvidex.cpt.xlist.XListActionListener;

class XListRefreshListener implements XListActionListener {

	final ChatActivity activity;

	XListRefreshListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		new LoadMessagesTask(activity).execute();
	}

	@Override
	public void onLoadMore() {
	}
}
