/*
 * Loads the chat rooms of a chosen POI behind a cancellable loading dialog. On success it makes
 * that POI the current location and reloads the first tab. ChatsPoiItemClickListener starts it
 * from the POI dialog.
 */
package me.zalvidex;

import android.os.AsyncTask;
import android.widget.Toast;

import java.util.List;

import me.zalvidex.cpt.LoadingDialog;
import me.zalvidex.info.ChatRoom;
import me.zalvidex.info.Poi;

class PoiLocateTask extends AsyncTask<String, Integer, Boolean> {

    final ChatsActivity activity;
    private LoadingDialog progressDialog;
    private Poi poi;
    private List<ChatRoom> rooms;

    public PoiLocateTask(final ChatsActivity activity, Poi poi) {
        super();
        this.activity = activity;
        this.poi = poi;
    }

    protected Boolean locateInBackground(String... params) {
        // up to three attempts
        int retry = 0;
        do {
            rooms = activity.app.getClient().listChatRoomsByPoi(activity, activity.app.getCurrentUser().token,
                    poi.pid, poi.ppid);
        } while (retry++ < 2 && rooms == null);

        if (rooms != null) {
            return true;
        }
        return false;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = LoadingDialog.show(activity);
        progressDialog.setMessage(activity.getString(R.string.loading_data));
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return locateInBackground(params);
    }

    protected void onLocateFinished(Boolean result) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // On false only the dialog closes, and the shown rooms and location stay as they were.
        if (result) {
            if (activity.chatService == null) {
                activity.rooms = rooms;
            } else {
                activity.chatService.setRooms(rooms);
            }

            final String locatePoiText = activity.getString(R.string.gps_locate, poi.name);
            Toast.makeText(activity, locatePoiText, Toast.LENGTH_SHORT).show();
            // These fields and the app's POI are set before updateLocationText runs, so that call
            // sees the chosen poi.
            activity.lastPoi = poi;
            activity.lastCity = 0;
            activity.app.setPoi(poi);
            activity.updateLocationText();
            activity.app.setChatting(true);

            // The first tab reloads with mode 0 only after the rooms have been handed over.
            new ChatsRoomLoader(activity, 0,
                    activity.firstTabList, activity.firstPageState).execute();
        }
    }
    
    @Override
    protected void onPostExecute(Boolean rst) {
        onLocateFinished(rst);
    }
}
