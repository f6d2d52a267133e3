/*
 * On a pull-to-refresh, starts a non-silent ChatP2PMessageLoadTask to fetch an older page;
 * load-more does nothing.
 */
package me.zalvidex;

import me.zalvidex.cpt.xlist.XListActionListener;

class ChatP2PPullRefreshListener implements XListActionListener {

	final ChatP2PActivity activity;
	
	ChatP2PPullRefreshListener(ChatP2PActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRefresh() {
		new ChatP2PMessageLoadTask(activity, false).execute();
	}

	@Override
	public void onLoadMore() {
	}
}
