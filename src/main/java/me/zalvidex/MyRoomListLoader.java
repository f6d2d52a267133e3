/*
 * Loads the fourth tab's list of the user's own rooms page by page through the client with the
 * current user's token. It binds them with a ChatRoomListAdapter built without the trailing flag
 * the other loaders pass. RoomExitTask and tab selection reload it.
 */
package me.zalvidex;

import java.util.List;

import me.zalvidex.chat.ChatRoomListAdapter;
import me.zalvidex.cpt.xlist.ListDataAdapter;
import me.zalvidex.cpt.xlist.PageController;
import me.zalvidex.cpt.xlist.RefreshTask;
import me.zalvidex.cpt.xlist.XListView;
import me.zalvidex.info.ChatRoom;

class MyRoomListLoader extends RefreshTask<ChatRoom> {

    final ChatsActivity activity;

    public MyRoomListLoader(final ChatsActivity activity, final int expectTaskMode,
            final XListView view,
            final PageController pager) {
        super(activity, expectTaskMode, view, pager, true);
        this.activity = activity;
        setRefreshTimeSource(new MyRoomRefreshTimeStore(this), activity.app.getTimeTexts());
    }

    @Override
    public List<ChatRoom> fetchItems(final int taskMode, final int startIndex,
            final int pageSize) {
        // Unlike ChatsRoomLoader, this loader passes no olcount values to the app.
        return activity.app.getClient().listMyChatRooms(activity, activity.app.getCurrentUser().token,
                startIndex, pageSize);
    }

    @Override
    public ListDataAdapter<ChatRoom> createAdapter() {
        return new ChatRoomListAdapter(activity.app, activity, activity.imageLoader,
                activity.app.getTimeTexts(), getItems());
    }

    @Override
    public void retryLoad(int taskMode) {
        // A retry starts a new loader with the requested mode on the same view and pager.
        new MyRoomListLoader(activity, taskMode, getView(), getPager()).execute();
    }

}
