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
class OlUsersListTask extends RefreshTask<OlUser> {

    final ChatOlUsersActivity activity;

    public OlUsersListTask(ChatOlUsersActivity activity,
            int operate, XListView view, PageController pager) {
        super(activity, operate, view, pager, true);
        this.activity = activity;
    }

    @Override
    public List<OlUser> fetchItems(int type, int startIdx, int limit) {
        return activity.app2.getClient().listRoomOnlineUsers(activity, activity.app2.getCurrentUser().token,
                activity.roomId, startIdx, limit);
    }

    @Override
    public ListDataAdapter<OlUser> createAdapter() {
        return new OlUserAdapter(activity, activity.imageLoader2, activity.app2.getTimeTexts(),
                getItems(), activity.app2);
    }

    @Override
    public void retryLoad(int operate) {
        new OlUsersListTask(activity, operate, getView(), getPager()).execute();
    }
}
