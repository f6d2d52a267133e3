/*
 * Loads user records for a list of ids off the UI thread and merges them into the adapter.
 * doInBackground calls the client with the current user's token. onPostExecute, on the UI thread,
 * stores each returned user in adapter.userMap under its uid and in adapter.userCache, then
 * refreshes listAdapter, which may be a different adapter from the one holding the map.
 */
package me.zalvidex.chat;

import android.os.AsyncTask;

import java.util.List;

import me.zalvidex.info.OlUser;

public class LoadOlUsersTask extends AsyncTask<String, Integer, Boolean> {

    final ChatMessageAdapter adapter;

    private ChatMessageAdapter listAdapter;
    private List<Long> userIds;
    private List<OlUser> users;

    public LoadOlUsersTask(ChatMessageAdapter adapter, ChatMessageAdapter listAdapter, List<Long> userIds) {
        super();
        this.adapter = adapter;
        this.listAdapter = listAdapter;
        this.userIds = userIds;
    }

    protected Boolean loadUsers(String... params) {

        // users is written here on the worker thread and read in applyUsers after AsyncTask hands
        // over the result. A null reply becomes false.
        users = adapter.app.getClient().getUsersByIds(adapter.app.getCurrentUser().token, userIds);
        if (users != null) {
            return true;
        } else {
            return false;
        }
    }

    protected void applyUsers(Boolean b) {

        if (b.booleanValue()) {
            // A uid already in userMap is overwritten by the newer record. When b is false,
            // nothing is stored and listAdapter is not refreshed.
            for (OlUser ou : users) {
                adapter.userMap.put(ou.uid, ou);
                adapter.userCache.saveUser(ou);
            }
            listAdapter.notifyDataSetChanged();
            super.onPostExecute(b);
        }
    }


    @Override
    protected Boolean doInBackground(String... params) {
        return this.loadUsers(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        applyUsers(result);
    }

}
