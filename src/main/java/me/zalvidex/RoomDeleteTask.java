/*
 * Deletes a room and its messages from the local chat session in the background. It then shows a
 * success toast and refreshes the history tab with mode 1, the pull-refresh mode.
 * ChatsOptionItemClickListener starts it.
 */
package me.zalvidex;

import android.os.AsyncTask;
import android.widget.Toast;

/**
 * 删除房间
 *
 */
class RoomDeleteTask extends AsyncTask<String, Integer, Boolean> {

    final ChatsActivity activity;
    private long roomId;

    public RoomDeleteTask(final ChatsActivity activity, long roomId) {
        super();
        this.activity = activity;
        this.roomId = roomId;
    }

    protected Boolean deleteRoomInBackground(String... params) {
        // The room is removed before its messages. The result is always true, so the toast always
        // shows.
        activity.app.getChatSession().removeRoom(roomId);
        activity.app.getChatSession().removeRoomMessages(roomId);
        return true;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return deleteRoomInBackground(params);
    }

    protected void onDeleteFinished(Boolean result) {
        Toast.makeText(activity, activity.getString(R.string.room_action_delete_succ), Toast.LENGTH_SHORT).show();
        new ChatsHistoryLoader(activity, 1,
                activity.thirdTabList, activity.thirdPageState).execute();
    }

    @Override
    protected void onPostExecute(Boolean rst) {
        onDeleteFinished(rst);
    }
}
