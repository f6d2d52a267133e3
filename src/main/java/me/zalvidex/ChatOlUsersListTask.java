/*
 * RefreshTask subclass that supplies the fetch and the adapter for the online users list, while
 * RefreshTask drives when they are called. fetchItems calls the server with the current user's
 * token and the activity's roomId. createAdapter wraps the task's items in an OlUserAdapter.
 */
package me.zalvidex;

import java.util.List;

import me.zalvidex.cpt.OlUserAdapter;
import me.zalvidex.cpt.xlist.ListDataAdapter;
import me.zalvidex.cpt.xlist.PageController;
import me.zalvidex.cpt.xlist.RefreshTask;
import me.zalvidex.cpt.xlist.XListView;
import me.zalvidex.info.OlUser;

/**
 * Loads the online users of the room of ChatOlUsersActivity, one page at a time.
 */
class ChatOlUsersListTask extends RefreshTask<OlUser> {

    final ChatOlUsersActivity activity;

    public ChatOlUsersListTask(ChatOlUsersActivity activity,
            int operate, XListView view, PageController pager) {
        super(activity, operate, view, pager, true);
        this.activity = activity;
    }

    @Override
    public List<OlUser> fetchItems(int type, int startIdx, int limit) {
        // type is not used; startIdx and limit go straight to the server call.
        return activity.app.getClient().listRoomOnlineUsers(activity, activity.app.getCurrentUser().token,
                activity.roomId, startIdx, limit);
    }

    @Override
    public ListDataAdapter<OlUser> createAdapter() {
        return new OlUserAdapter(activity, activity.imageLoader, activity.app.getTimeTexts(),
                getItems(), activity.app);
    }

    @Override
    public void retryLoad(int operate) {
        // A retry builds a fresh task on the same view and pager, because an AsyncTask instance
        // can execute only once.
        new ChatOlUsersListTask(activity, operate, getView(), getPager()).execute();
    }
}
