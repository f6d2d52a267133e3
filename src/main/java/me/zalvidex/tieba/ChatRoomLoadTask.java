/*
 * Flips the activity between two locate types and fetches that type's chat rooms from the server
 * off the UI thread. Back on the UI thread, it hands the rooms to the chat service or the
 * activity, clears the container and chains a tieba category load.
 */
package me.zalvidex.tieba;

import android.os.AsyncTask;

import java.util.List;

import me.zalvidex.info.ChatRoom;

/**
 * Fetch chat rooms from server.
 */
class ChatRoomLoadTask extends AsyncTask {
	final TiebaActivity activity;
	private List<ChatRoom> chatRooms;
	
	public ChatRoomLoadTask(TiebaActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
	}

	/**
	 * Switch the locate type and load the chat rooms for it.
	 */
	protected Boolean loadChatRooms(String... params) {
		// toggle between the two locate types
		if (activity.app.getPoiIndex() == 1) {
			// Example: a stored poi index of 1 selects type 0, and any other index selects 1.
			// Storing the choice back after the fetch makes repeated clicks alternate.
			activity.currentLocateType = 0;
		} else {
			activity.currentLocateType = 1;
		}
		
		chatRooms = activity.app.getClient().locateChatRooms(activity, activity.app.getCurrentUser().token, activity.currentLocateType);
		activity.app.setPoiIndex(activity.currentLocateType);
		// Always true, even when the server returns null; showChatRooms checks chatRooms itself.
		return true;
	}
	
	protected void showChatRooms(Boolean result) {
		activity.refreshLocateTitle();
		if (chatRooms != null) {
			// Without a chat service the rooms are kept on the activity field instead.
			if (activity.chatService == null) {
				activity.chatRooms = chatRooms;
			} else {
				activity.chatService.setRooms(chatRooms);
			}
		}
		
		if (activity.container != null) {
			activity.container.removeAllViews();
		}
		
		// load tieba categories
		new TiebaCategoryLoadTask(activity).execute(new String[0]);
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		// The cast holds because execute receives a String[] that becomes the varargs array
		// itself.
		return loadChatRooms((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showChatRooms((Boolean) result);
	}
}
