/*
 * Switches the home screen to a chosen place. Behind a cancelable loading dialog it fetches the
 * place's chat rooms and then fresh home data, each with up to three attempts. Back on the UI
 * thread it hands the rooms to the chat service, or parks them on HomeActivity while the service
 * is unbound. It then records the place in both the activity and the app and applies the home
 * data. The rooms list decides success; the home data is optional.
 */
package me.zalvidex;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.List;

import me.zalvidex.cpt.LoadingDialog;
import me.zalvidex.info.ChatRoom;
import me.zalvidex.info.HomeResponse;
import me.zalvidex.info.Poi;

/**
 * Locate poi task.
 */
class LocatePoiTask extends AsyncTask<String, Integer, Boolean> {

    final HomeActivity activity;

    private Poi poi;

    private HomeResponse response;

    /**
     * Public field filled in the background and read in showResult; null means all three attempts
     * failed.
     */
    public List<ChatRoom> chatRooms;

    private LoadingDialog loadingDialog;

    public LocatePoiTask(HomeActivity activity, Poi poi) {
        this.activity = activity;
        this.poi = poi;
    }

    protected Boolean fetchData(String... params) {
        int idx = 0;
        while (true) {
            // The chosen place's pid and ppid select the rooms; the user token goes with each
            // request.
            chatRooms = activity.app.getClient().listChatRoomsByPoi(activity, activity.getToken(), poi.pid, poi.ppid);
            if (idx++ >= 2 || chatRooms != null)
                break;
        }

        // The counter is reset so the home fetch gets its own three attempts; this fetch runs even
        // when the rooms fetch failed.
        idx = 0;
        while (true) {
            response = activity.app.getClient().getHomeData(activity, activity.getToken());
            if (idx++ >= 2 || response != null)
                break;
        }
        return true;
    }

    protected void showResult(Boolean success) {
        // The dialog is cancelable, so it may already be closed by the user; hence the isShowing
        // check before dismissing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (chatRooms != null) {
            // keep the rooms until the chat service is bound.
            if (activity.chatService == null) {
                activity.rooms = chatRooms;
            } else {
                activity.chatService.setRooms(chatRooms);
            }

            activity.lastPoi = poi;
            // Choosing a place sets the city index to 0 in both the activity and the app, and
            // marks the app as chatting.
            activity.lastCity = 0;
            activity.app.setPoi(poi);
            activity.app.setPoiIndex(activity.lastCity);
            activity.app.setChatting(true);

            String msg = activity.getString(R.string.gps_locate, poi.name);
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            // Missing home data is tolerated: the place switch still stands, and only the screen's
            // data stays unchanged.
            if (response != null) {
                activity.applyResponse(response);
            }
        }
    }

    @Override
    protected void onPreExecute() {
        loadingDialog = LoadingDialog.show(activity);
        loadingDialog.setMessage(activity.getString(R.string.loading_data));
        loadingDialog.setCancelable(true);
        loadingDialog.show();
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return fetchData(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        showResult(result);
    }
}
