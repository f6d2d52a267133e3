/*
 * Pages online users from the server into an XListView. fetchItems asks the client for one page by
 * start index and limit, using the current user's token. createAdapter shows the collected items
 * with OlUserAdapter, and retryLoad starts a new task on the same view and pager.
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
 * Impl of list task.
 */
class OlUsersListTask extends RefreshTask<OlUser> {

    final OlUsersActivity activity;

    public OlUsersListTask(OlUsersActivity activity,
            int operate, XListView view, PageController pager) {
        super(activity, operate, view, pager, true);
        this.activity = activity;
        // Refresh times are read and written through OlUsersRefreshTimeStore, which keeps them in
        // the app's int preferences.
        setRefreshTimeSource(new OlUsersRefreshTimeStore(this), activity.app.getTimeTexts());
    }

    @Override
    public List<OlUser> fetchItems(int type, int startIdx, int limit) {
        // Needs a logged-in user, because getCurrentUser is null before login and after logout.
        return activity.app.getClient().listOnlineUsers(activity, activity.app.getCurrentUser().token, startIdx, limit);
    }

    @Override
    public ListDataAdapter<OlUser> createAdapter() {
        return new OlUserAdapter(activity, activity.imageLoader, activity.app.getTimeTexts(),
                getItems(), activity.app);
    }

    @Override
    public void retryLoad(int operate) {
        // A retry builds a new task that shares this task's view and pager and uses the given
        // operate code.
        new OlUsersListTask(activity, operate, getView(), getPager()).execute();
    }
}
