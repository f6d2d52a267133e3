/*
 * Gives ChatMessageAdapter the room-specific listeners. Avatar taps get a
 * GroupDialogClickListener, message taps get a UserInfoClickListener, and long presses get a
 * RoomMessageLongClickListener. Each one receives this adapter, the option labels to offer and,
 * for messages, the Message taken from the chat item.
 */
package me.zalvidex.chat;

import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import me.zalvidex.ChatActivity;
import me.zalvidex.info.Message;
import me.zalvidex.info.OlUser;
import me.zalvidex.info.User;

/**
 * Adapter bound to ChatActivity. It supplies click handlers that open the activity's menu and a
 * long-press options dialog.
 */
public class ChatRoomMessageAdapter extends ChatMessageAdapter {

    /**
     * Kept with the concrete type so listeners can call ChatActivity methods such as
     * showMessageMenu.
     */
    ChatActivity activity = null;

    public ChatRoomMessageAdapter(ChatActivity activity, ImageLoader imageLoader,
                               User u, ConcurrentHashMap<Long, OlUser> map) {
        // The superclass receives the same activity; this field holds the narrower type, and it
        // stays null until super returns.
        super(activity, imageLoader, u, map);
        this.activity = activity;
    }

    @Override
    protected View.OnClickListener createAvatarClickListener(long uid, List<String> options) {
        return new GroupDialogClickListener(this, uid, options);
    }

    @Override
    protected View.OnClickListener createMessageClickListener(
            ChatMessageItem chatMessage, List<String> options) {

        Message msg = chatMessage.message;

        return new UserInfoClickListener(this, msg, options);
    }

    @Override
    protected View.OnLongClickListener createLongClickListener(
            ChatMessageItem chatMessage, List<String> options) {

        Message msg = chatMessage.message;

        // The chat item is passed along so menu actions can resend it or reach its view holder.
        return new RoomMessageLongClickListener(this, msg, options, chatMessage);
    }

}
