/*
 * Records the chat list's scroll position and, once scrolling stops, decides how incoming messages
 * are shown. Stopping away from the bottom sets pendingLoad, so ChatP2PMessageRunnable queues new
 * messages; stopping at the bottom clears it and flushes the queue into the adapter.
 */
package me.zalvidex;

import android.widget.AbsListView;

class ChatP2PScrollListener implements AbsListView.OnScrollListener {

	int firstVisibleItem;
	int visibleItemCount;
	int totalItemCount;

	final ChatP2PActivity activity;

	ChatP2PScrollListener(ChatP2PActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
		this.visibleItemCount = visibleItemCount;
		this.totalItemCount = totalItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			// The list is at the bottom when the first visible index plus the visible count equals
			// the total, e.g. 10 + 5 == 15 items.
			if (firstVisibleItem + visibleItemCount == totalItemCount) {
				if (activity.pendingLoad) {
					activity.pendingLoad = false;
					activity.setListBottomStacked(true);
					synchronized (activity.messages) {
						if (activity.messages.size() > 0) {
							activity.adapter.addMessages(activity.messages);
							activity.adapter.notifyDataSetChanged();
							activity.messages.clear();
						}
					}
				}
			} else {
				if (!activity.pendingLoad) {
					activity.pendingLoad = true;
				}
			}
		}
	}
}
