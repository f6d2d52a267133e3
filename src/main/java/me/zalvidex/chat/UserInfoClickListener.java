/*
 * Opens the message menu for the sender of one message. Each click passes msg.uid and the option
 * list to the activity's showMessageMenu and shows the result.
 */
package me.zalvidex.chat;

import android.view.View;

import java.util.List;

import me.zalvidex.info.Message;

class UserInfoClickListener implements View.OnClickListener {

    final ChatRoomMessageAdapter adapter;

    private final Message msg;
    private final List list;

    UserInfoClickListener(ChatRoomMessageAdapter adapter, Message msg, List options) {
        super();
        this.adapter = adapter;
        this.msg = msg;
        this.list = options;
    }

    @Override
    public void onClick(View v) {
        // msg.uid is read at click time, not when the listener is made.
        adapter.activity.showMessageMenu(msg.uid, list).show();
    }

}
