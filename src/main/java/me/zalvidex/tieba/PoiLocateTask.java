package me.zalvidex.tieba;

import android.os.AsyncTask;
import android.widget.Toast;

import java.util.List;

import me.zalvidex.R;
import me.zalvidex.info.ChatRoom;
import me.zalvidex.info.Poi;

/**
 * Fetch chat rooms of the selected POI from server.
 */
class PoiLocateTask extends AsyncTask {
	final TiebaActivity activity;
	private Poi poi;
	private List<ChatRoom> chatRooms;
	
	public PoiLocateTask(TiebaActivity activity, Poi poi) {
		this.activity = activity;
		this.poi = poi;
	}

	/**
	 * Load chat room list of specific poi on server.
	 */
	protected Boolean fetchChatRooms(String... params) {
		// At most three attempts (the first call plus two retries), run back to back with no
		// delay. The loop stops at the first non-null list.
		int retry = 0;
		while (true) {
			chatRooms = activity.app.getClient().listChatRoomsByPoi(activity, activity.app.getCurrentUser().token, poi.pid, poi.ppid);
			if (retry >= 2 || chatRooms != null) {
				break;
			}
			retry++;
		}
		
		if (chatRooms != null) {
			return true;
		} else {
			return false;
		}
	}
	
	protected void onPoiLocated(Boolean result) {
		// On failure nothing is shown or changed, so the previous POI and rooms stay in place.
		if (result) {
			if (activity.chatService == null) {
				activity.chatRooms = chatRooms;
			} else {
				activity.chatService.setRooms(chatRooms);
			}
			
			String msg = activity.getString(R.string.gps_locate, poi.name);
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			activity.currentPoi = poi;
			// Locating at a place looks at the place itself, as the server does after it.
			activity.currentLocateType = 0;
			activity.app.setPoiIndex(0);
			activity.app.setPoi(poi);
			activity.refreshLocateTitle();
			
			activity.app.setChatting(true);
			if (activity.container != null) {
				activity.container.removeAllViews();
			}
			
			// load tieba categories
			new TiebaCategoryLoadTask(activity).execute(new String[0]);
		}
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return fetchChatRooms((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		onPoiLocated((Boolean) result);
	}
}
