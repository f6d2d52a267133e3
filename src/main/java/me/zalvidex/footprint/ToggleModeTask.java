/*
 * Switches the activity between two modes and fetches the chat rooms for the new mode, with a
 * loading indicator shown meanwhile. It stores the mode in the app, then refreshes the location
 * text and the list.
 */
package me.zalvidex.footprint;

import android.os.AsyncTask;

import java.util.List;

import me.zalvidex.R;
import me.zalvidex.info.ChatRoom;

/**
 * 切换模式任务
 */
class ToggleModeTask extends AsyncTask<String, Integer, Boolean> {
	
	final FootprintActivity activity;
	private List<ChatRoom> rooms;

	public ToggleModeTask(FootprintActivity activity) {
		super();
		this.activity = activity;
	}

	protected Boolean loadRooms(String... params) {
		// Index 1 switches to 0; any other index, e.g. 0 or 2, switches to 1.
		if (activity.app.getPoiIndex() == 1) {
			activity.mode = 0;
		} else {
			activity.mode = 1;
		}
		rooms = activity.app.getClient().locateChatRooms(activity,
				activity.app.getCurrentUser().token, activity.mode);
		// The new mode is saved even when the room request returns null.
		activity.app.setPoiIndex(activity.mode);
		return rooms != null ? true : false;
	}

	protected void onRoomsLoaded(Boolean result) {
		// Null rooms leave the service and pendingRequest as they were, but the view is still
		// refreshed.
		if (rooms != null) {
			if (activity.boundService == null) {
				activity.pendingRequest = rooms;
			} else {
				activity.boundService.setRooms(rooms);
			}
		}
		activity.dismissLoading();
		activity.updateLocationText();
		activity.reloadList();
	}
	
	@Override
	protected void onPreExecute() {
		activity.showLoading(true, R.string.gps_locate_ing);
	}
	
	@Override
	protected Boolean doInBackground(String... params) {
		return loadRooms(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onRoomsLoaded(result);
	}
	
}
