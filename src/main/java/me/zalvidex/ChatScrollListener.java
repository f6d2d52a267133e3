/*
 * Tracks the list's last scroll position and acts only when scrolling comes to rest. At the bottom
 * it clears pendingLoad and moves any messages buffered in activity.messages into the chat
 * adapter; away from the bottom it sets pendingLoad.
 */
package me.zalvidex;

import android.widget.AbsListView;

/**
 * Here pendingLoad is true while the user is scrolled away from the bottom.
 */
class ChatScrollListener implements AbsListView.OnScrollListener {

	final ChatActivity activity;
	/**
	 * Latest values from onScroll, read only once the list goes idle.
	 */
	int firstVisibleItem, visibleItemCount, totalItemCount;

	ChatScrollListener(ChatActivity activity) {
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
			// Bottom test: with firstVisibleItem 10, visibleItemCount 5 and totalItemCount 15, the
			// last row is on screen.
			if (this.firstVisibleItem + this.visibleItemCount == this.totalItemCount) {
				if (activity.pendingLoad) {
					activity.pendingLoad = false;
					activity.setTranscriptBottom(true);
					// The list's lock is held so copying into the adapter and clearing happen as
					// one step.
					synchronized (activity.messages) {
						if (activity.messages.size() > 0) {
							activity.chatAdapter.addMessages(activity.messages,
									false);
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
