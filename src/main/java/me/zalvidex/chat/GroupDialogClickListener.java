/*
 * Click handler that, when its view is tapped, asks the room adapter's activity to build the
 * message menu for one user id and option list, then shows it.
 */
package me.zalvidex.chat;

import android.view.View;

import java.util.List;

class GroupDialogClickListener implements View.OnClickListener {

    final ChatRoomMessageAdapter adapter;

    private final long userId;
    private final List list;


    GroupDialogClickListener(ChatRoomMessageAdapter adapter, long userId, List list) {
        super();
        this.adapter = adapter;
        this.userId = userId;
        this.list = list;
    }


    @Override
    public void onClick(View v) {
        // showMessageMenu is called anew on every click and its result shown at once. The user id
        // is fixed when the listener is made, and the list is the same object that was passed in.
        adapter.activity.showMessageMenu(userId, list).show();
    }

}
