/*
 * Loads the home screen behind a loading dialog. In the background it flips the POI index, fetches
 * the located chat rooms and then the home data. Once done, it hands the rooms on, closes the
 * dialog and applies the response.
 */
package me.zalvidex;

import android.os.AsyncTask;

import java.util.List;

import me.zalvidex.info.ChatRoom;
import me.zalvidex.info.HomeResponse;

class HomeLoadTask extends AsyncTask<String, Integer, Boolean> {

    final HomeActivity activity;
    private HomeResponse homeResponse;
    private List<ChatRoom> rooms;

    public HomeLoadTask(final HomeActivity activity) {
        super();
        this.activity = activity;
    }

    protected Boolean loadHomeInBackground(String... params) {
        // As in ChatsRefreshTask, a stored index of 1 gives 0 and anything else gives 1, and the
        // choice is saved back.
        if(activity.app.getPoiIndex() == 1) {
            activity.lastCity = 0;
        } else {
            activity.lastCity = 1;
        }
        rooms = activity.app.getClient().locateChatRooms(activity, activity.app.getCurrentUser().token,
                activity.lastCity);
        activity.app.setPoiIndex(activity.lastCity);
        // up to three attempts
        int retry = 0;
        while (true) {
            homeResponse = activity.app.getClient().getHomeData(activity, activity.getToken());
            // retry is tested before it increments, so calls run with retry 0, 1 and 2. After the
            // third call the test 2 >= 2 returns even if the response is still null, and the
            // result is always true.
            if (retry++ >= 2 || homeResponse != null) {
                return true;
            }
        }
    }

    @Override
    protected void onPreExecute() {
        activity.showLoading(true, R.string.gps_locate_ing);
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return loadHomeInBackground(params);
    }

    protected void onHomeLoaded(Boolean result) {
        if (rooms != null) {
            // Without a bound chat service, the rooms wait on the activity for
            // HomeServiceConnection to hand them over.
            if(activity.chatService == null) {
                activity.rooms = rooms;
            } else {
                activity.chatService.setRooms(rooms);
            }
        }
        
        activity.dismissLoading();
        activity.updateTitleText();
        // Like the pull refresh, the list keeps its content if all three attempts failed.
        if (homeResponse != null) {
            activity.applyResponse(homeResponse);
        }
    }

    @Override
    protected void onPostExecute(Boolean rst) {
        onHomeLoaded(rst);
    }
}
