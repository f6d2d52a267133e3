/*
 * Re-fetches the located chat rooms in the background. It then hands them to the chat service, or
 * parks them on the activity until the service connects, and reloads the first tab.
 */
package me.zalvidex;

import android.os.AsyncTask;

import java.util.List;

import me.zalvidex.info.ChatRoom;

class ChatsRefreshTask extends AsyncTask<String, Integer, Boolean> {

    final ChatsActivity activity;
    private List<ChatRoom> rooms;

    public ChatsRefreshTask(final ChatsActivity activity) {
        super();
        this.activity = activity;
    }

    protected Boolean refreshInBackground(String... params) {
        // The POI index flips each run. A stored 1 gives lastCity 0 and any other value gives 1,
        // and that choice is saved back below, so the stored values go 1, 0, 1 across runs.
        if(activity.app.getPoiIndex() == 1) {
            activity.lastCity = 0;
        } else {
            activity.lastCity = 1;
        }
        rooms = activity.app.getClient().locateChatRooms(activity, activity.app.getCurrentUser().token,
                activity.lastCity);
        activity.app.setPoiIndex(activity.lastCity);
        return true;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return refreshInBackground(params);
    }

    protected void onRefreshFinished(Boolean result) {
        activity.updateLocationText();
        // A null result keeps the current rooms, but the location text still updates and the first
        // tab still reloads.
        if (rooms != null) {
            if(activity.chatService == null) {
                activity.rooms = rooms;
            } else {
                activity.chatService.setRooms(rooms);
            }
        }
        new ChatsRoomLoader(activity, 0,
                activity.firstTabList, activity.firstPageState).execute();
    }

    @Override
    protected void onPostExecute(Boolean rst) {
        onRefreshFinished(rst);
    }
}
