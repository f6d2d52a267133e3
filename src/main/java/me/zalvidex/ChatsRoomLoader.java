/*
 * Loads the first tab's rooms page by page through the client with the current user's token and
 * shows them with a ChatRoomListAdapter. It also passes each room's olcount to the app.
 * ChatsRefreshTask, PoiLocateTask and ChatsListLoadListener all start it.
 */
package me.zalvidex;

import java.util.List;

import me.zalvidex.chat.ChatRoomListAdapter;
import me.zalvidex.cpt.xlist.ListDataAdapter;
import me.zalvidex.cpt.xlist.PageController;
import me.zalvidex.cpt.xlist.RefreshTask;
import me.zalvidex.cpt.xlist.XListView;
import me.zalvidex.info.ChatRoom;

class ChatsRoomLoader extends RefreshTask<ChatRoom> {

    final ChatsActivity activity;

    public ChatsRoomLoader(final ChatsActivity activity, final int expectTaskMode,
            final XListView view,
            final PageController pager) {
        super(activity, expectTaskMode, view, pager, true);
        this.activity = activity;
        setRefreshTimeSource(new ChatsRoomRefreshTimeStore(this), activity.app.getTimeTexts());
    }

    @Override
    public List<ChatRoom> fetchItems(final int taskMode, final int startIndex,
            final int pageSize) {
        List<ChatRoom> rooms = activity.app.getClient().listChatRooms(activity, activity.app.getCurrentUser().token,
                startIndex, pageSize);
        // A null list skips the count update and is returned as is. Otherwise each room's olcount
        // goes to app.setOnlineCount, keyed by its rid.
        if (rooms != null) {
            for (int i = 0; i < rooms.size(); i++) {
                activity.app.setOnlineCount(rooms.get(i).rid, rooms.get(i).olcount);
            }
        }
        return rooms;
    }

    @Override
    public ListDataAdapter<ChatRoom> createAdapter() {
        return new ChatRoomListAdapter(activity.app, activity, activity.imageLoader,
                activity.app.getTimeTexts(), getItems(), true);
    }

    @Override
    public void retryLoad(int taskMode) {
        // A retry rebuilds the loader with the requested mode on the same view and pager.
        new ChatsRoomLoader(activity, taskMode, getView(), getPager()).execute();
    }

}
