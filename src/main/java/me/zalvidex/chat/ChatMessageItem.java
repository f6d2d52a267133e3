package me.zalvidex.chat;

import me.zalvidex.info.Message;

/**
 * Wraps a message with its direction and the view type used to pick its row layout.
 */
public class ChatMessageItem {
    public Message message;
    public boolean outgoing;
    public int viewType;

    private MessageViewHolder holder;

    private ChatMessageItem(final Message message, boolean outgoing) {
        this.message = message;
        this.outgoing = outgoing;

        // tp 1, 2 and 3 give view types 0, 1 and 12 in either direction. tp 10 to 14 give 2 to 6
        // incoming and 7 to 11 outgoing. Any other tp gives -1.
        switch (message.tp) {
            case 1:
                viewType = 0;
                break;
            case 2:
                viewType = 1;
                break;
            case 3:
                viewType = 12;
                break;
            case 10:
                viewType = this.outgoing ? 7 : 2;
                break;
            case 11:
                viewType = this.outgoing ? 8 : 3;
                break;
            case 12:
                viewType = this.outgoing ? 9 : 4;
                break;
            case 13:
                viewType = this.outgoing ? 10 : 5;
                break;
            case 14:
                viewType = this.outgoing ? 11 : 6;
                break;
            default:
                viewType = -1;
                break;
        }
    }

    public static final ChatMessageItem of(final Message message, Long uid){
        // Outgoing when message.uid equals uid. uid must not be null, because unboxing it would
        // throw.
        return message.uid == uid.longValue() ? new ChatMessageItem(message, true) : new ChatMessageItem(message, false);
    }

    public MessageViewHolder getHolder() {
        return holder;
    }

    public void setStatus(int status){
        this.message.stStatus = status;
    }

    /**
     * Links both ways so the holder can find its item. A null holder only clears this side.
     */
    public void setHolder(MessageViewHolder holder) {
        this.holder = holder;
        if (holder!=null) {
            holder.item = this;
        }
    }
}
