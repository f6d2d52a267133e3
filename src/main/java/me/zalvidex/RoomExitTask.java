/*
 * Removes a room on the server through the client with the current user's token. It then shows the
 * same success toast as RoomDeleteTask and refreshes the fourth tab with mode 1.
 * ChatsRoomMenuClickListener starts it.
 */
package me.zalvidex;

import android.os.AsyncTask;
import android.widget.Toast;

/**
 * 退出房间
 *
 */
class RoomExitTask extends AsyncTask<String, Integer, Boolean> {

    final ChatsActivity activity;
    private long roomId;

    public RoomExitTask(final ChatsActivity activity, long roomId) {
        super();
        this.activity = activity;
        this.roomId = roomId;
    }

    protected Boolean exitRoomInBackground(String... params) {
        // The client's return value is ignored and true is returned, so the toast and reload
        // follow whenever this call returns.
        activity.app.getClient().removeChatRoom(activity, activity.app.getCurrentUser().token, roomId);
        return true;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return exitRoomInBackground(params);
    }

    protected void onExitFinished(Boolean result) {
        Toast.makeText(activity, activity.getString(R.string.room_action_delete_succ), Toast.LENGTH_SHORT).show();
        new MyRoomListLoader(activity, 1,
                activity.fourthTabList, activity.fourthPageState).execute();
    }

    @Override
    protected void onPostExecute(Boolean rst) {
        onExitFinished(rst);
    }
}
