/*
 * Fills a paged XListView with chat rooms read from the app's local chat session, with the flag
 * true, and shows them through a P2pChatRoomAdapter. ChatsHistoryLoader reads the same session
 * with false.
 */
package me.zalvidex;

import java.util.List;

import me.zalvidex.chat.P2pChatRoomAdapter;
import me.zalvidex.cpt.xlist.ListDataAdapter;
import me.zalvidex.cpt.xlist.PageController;
import me.zalvidex.cpt.xlist.RefreshTask;
import me.zalvidex.cpt.xlist.XListView;
import me.zalvidex.info.ChatRoom;

class ChatRoomListLoader extends RefreshTask<ChatRoom> {

    final ChatsActivity activity;

    public ChatRoomListLoader(final ChatsActivity activity, final int expectTaskMode,
                              final XListView view,
                              final PageController pager) {
        super(activity, expectTaskMode, view, pager, true);
        this.activity = activity;
        // The refresh-time store is tied to this loader and formats its times with the app's
        // shared time texts.
        setRefreshTimeSource(new ChatRoomListRefreshTimeStore(this), activity.app.getTimeTexts());
    }

    @Override
    public List<ChatRoom> fetchItems(final int taskMode, final int startIndex,
            final int pageSize) {
        return activity.app.getChatSession().loadRooms(startIndex, pageSize, true);
    }

    @Override
    public ListDataAdapter<ChatRoom> createAdapter() {
        return new P2pChatRoomAdapter(activity.app, activity, activity.imageLoader, getItems());
    }

    @Override
    public void retryLoad(int taskMode) {
        // A retry builds a new loader on the same view and pager instead of running this one
        // again.
        new ChatRoomListLoader(activity, taskMode, getView(), getPager()).execute();
    }

}
