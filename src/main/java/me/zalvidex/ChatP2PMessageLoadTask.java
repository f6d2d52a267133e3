/*
 * Loads one older page of the chat with the current sender in the background and prepends it to
 * the list adapter. The activity's pagination lock is held from the load until onPostExecute, so
 * only one page load runs at a time. Afterwards the offset advances by the rows read, and
 * pull-to-refresh stays enabled only while a full page came back.
 */
package me.zalvidex;

import android.os.AsyncTask;

import java.util.Collections;
import java.util.List;

import me.zalvidex.info.Message;

class ChatP2PMessageLoadTask extends AsyncTask<String, String, Boolean> {

	private List<Message> messages = null;
	private boolean silent;
	private boolean locked;

	final ChatP2PActivity activity;

	public ChatP2PMessageLoadTask(ChatP2PActivity activity, boolean silent) {
		this.activity = activity;
		this.silent = silent;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		// When false, onPostExecute skips everything, unlock included, since this task
		// never started a load.
		locked = activity.pagination.tryLock();
		if (!locked) {
			return true;
		}
		messages = activity.app.getChatSession().loadMessages(activity.senderId,
				activity.pagination.getOffset(), activity.pagination.getPageSize());
		Collections.reverse(messages);
		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		if (locked) {
			try {
				activity.listView.stopRefreshing();
				// An empty or missing page means there is nothing older, so pull-to-refresh is
				// switched off; the finally block still releases the lock.
				if (messages == null || messages.size() == 0) {
					activity.listView.setPullRefreshEnable(false);
					return;
				}
				
				if (activity.adapter != null) {
					activity.adapter.prependMessages(messages);
					activity.adapter.notifyDataSetChanged();
				}
				
				// Example with page size 20: offset 40 and 20 rows becomes 60 with refresh on,
				// while 7 rows becomes 47 with refresh off.
				if (messages.size() >= activity.pagination.getPageSize()) {
					activity.pagination.setOffset(activity.pagination.getOffset() + activity.pagination.getPageSize());
					activity.listView.setPullRefreshEnable(true);
				} else {
					activity.pagination.setOffset(activity.pagination.getOffset() + messages.size());
					activity.listView.setPullRefreshEnable(false);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				activity.pagination.unlock();
			}
		} 
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (!silent) {
			activity.setListBottomStacked(false);
		}
	}
	
}
