/*
 * Fetches the chat rooms of a chosen POI, then makes that POI the activity's current location. The
 * rooms go straight to the bound service if one is set, or are kept in pendingRequest otherwise.
 */
package me.zalvidex.footprint;

import android.os.AsyncTask;
import android.widget.Toast;

import java.util.List;

import me.zalvidex.R;
import me.zalvidex.info.ChatRoom;
import me.zalvidex.info.Poi;

class LocatePoiTask extends AsyncTask<String, Integer, Boolean> {
	
	final FootprintActivity activity;
	private List<ChatRoom> rooms;
	private Poi poi;
	
	public LocatePoiTask(FootprintActivity activity, Poi poi) {
		super();
		this.activity = activity;
		this.poi = poi;
	}
	
	protected Boolean locatePoi(String... params) {
		// 最多请求三次，直到拿到房间
		int retry = 0;
		// Up to three attempts, counted as in LocatePoiByPidTask; rooms stays null if all of them
		// fail.
		do {
			rooms = activity.app.getClient().listChatRoomsByPoi(activity,
					activity.app.getCurrentUser().token, poi.pid, poi.ppid);
			if (rooms != null) {
				break;
			}
		} while (retry++ < 2);
		// The result is always true, so onPoiLocated applies the POI even when no rooms were
		// fetched; only the hand-off of rooms is skipped.
		return true;
	}
	
	protected void onPoiLocated(Boolean result) {
		if (result) {
	        if (rooms != null) {
	            // With no bound service, the rooms are kept in pendingRequest on the activity.
	            if (activity.boundService == null) {
	                activity.pendingRequest = rooms;
	            } else {
	                activity.boundService.setRooms(rooms);
	            }
	        }
	        String msg = activity.getString(R.string.gps_locate, poi.name);
	        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	        activity.selectedPoi = poi;
	        activity.mode = activity.app.getPoiIndex();
	        activity.app.setPoi(poi);
	        activity.updateLocationText();
	        activity.app.setChatting(true);
	        activity.reloadList();
		}
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return locatePoi(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onPoiLocated(result);
	}
	
}
