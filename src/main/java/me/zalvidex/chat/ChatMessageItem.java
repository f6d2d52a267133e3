/*
 * Wraps a chat Message with its direction and the list view type chosen from the message's tp code
 * and that direction. Instances come only from of(), which marks a message outgoing when its uid
 * equals the given user id. setHolder links the item and a MessageViewHolder in both directions.
 */
package me.zalvidex.chat;

import me.zalvidex.info.Message;

public class ChatMessageItem {
    public Message message;
    public boolean outgoing;
    public int viewType;

    private MessageViewHolder holder;

    private ChatMessageItem(final Message message, boolean outgoing) {
        this.message = message;
        this.outgoing = outgoing;

        // Codes 1 to 3 map to one view type each whatever the direction; codes 10 to 14 pick the
        // SEND_ or RECEIVE_ variant, so tp 11 from the current user gives SEND_IMAGE.
        switch (message.tp) {
            case 1:
                viewType = MessageViewTypes.USER_JOIN;
                break;
            case 2:
                viewType = MessageViewTypes.USER_EXIT;
                break;
            case 3:
                viewType = MessageViewTypes.TIME_SEP;
                break;
            case 10:
                viewType = this.outgoing ? MessageViewTypes.SEND_TEXT : MessageViewTypes.RECEIVE_TEXT;
                break;
            case 11:
                viewType = this.outgoing ? MessageViewTypes.SEND_IMAGE : MessageViewTypes.RECEIVE_IMAGE;
                break;
            case 12:
                viewType = this.outgoing ? MessageViewTypes.SEND_VIDEO : MessageViewTypes.RECEIVE_VIDEO;
                break;
            case 13:
                viewType = this.outgoing ? MessageViewTypes.SEND_VOICE : MessageViewTypes.RECEIVE_VOICE;
                break;
            case 14:
                viewType = this.outgoing ? MessageViewTypes.SEND_MAP : MessageViewTypes.RECEIVE_MAP;
                break;
            default:
                // Any other tp, including 0, leaves viewType at -1.
                viewType = -1;
                break;
        }
    }

    /**
     * uid is unboxed, so it must not be null; the message is outgoing exactly when its uid equals
     * it.
     */
    public static final ChatMessageItem of(final Message message, Long uid){
        return message.uid == uid.longValue() ? new ChatMessageItem(message, true) : new ChatMessageItem(message, false);
    }

    public MessageViewHolder getHolder() {
        return holder;
    }

    public void setStatus(int status){
        // Writes into the wrapped Message, so anything else holding that object sees the new
        // status.
        this.message.stStatus = status;
    }

    public void setHolder(MessageViewHolder holder) {
        // The back link lets a holder reach its current item; a null holder clears only this side.
        this.holder = holder;
        if (holder!=null) {
            holder.item = this;
        }
    }
}
