/*
 * Loads the history tab's chat rooms page by page from the app's local chat session, passing false
 * where ChatRoomListLoader passes true, and binds them with a ChatRoomListAdapter. Deleting a room
 * in RoomDeleteTask reloads this list.
 */
package me.zalvidex;

import java.util.List;

import me.zalvidex.chat.ChatRoomListAdapter;
import me.zalvidex.cpt.xlist.ListDataAdapter;
import me.zalvidex.cpt.xlist.PageController;
import me.zalvidex.cpt.xlist.RefreshTask;
import me.zalvidex.cpt.xlist.XListView;
import me.zalvidex.info.ChatRoom;

class ChatsHistoryLoader extends RefreshTask<ChatRoom> {

    final ChatsActivity activity;

    public ChatsHistoryLoader(final ChatsActivity activity, final int expectTaskMode,
            final XListView view,
            final PageController pager) {
        super(activity, expectTaskMode, view, pager, true);
        this.activity = activity;
        setRefreshTimeSource(new ChatsHistoryRefreshTimeStore(this), activity.app.getTimeTexts());
    }

    @Override
    public List<ChatRoom> fetchItems(final int taskMode, final int startIndex,
            final int pageSize) {
        return activity.app.getChatSession().loadRooms(startIndex, pageSize, false);
    }

    @Override
    public ListDataAdapter<ChatRoom> createAdapter() {
        return new ChatRoomListAdapter(activity.app, activity, activity.imageLoader,
                activity.app.getTimeTexts(), getItems(), true);
    }

    @Override
    public void retryLoad(int taskMode) {
        // A retry starts a fresh loader with the requested mode on the same view and pager, so the
        // list and its pager carry over.
        new ChatsHistoryLoader(activity, taskMode, getView(), getPager())
        .execute();
    }

}
