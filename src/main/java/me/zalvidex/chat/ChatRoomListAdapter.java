/*
 * Fills group chat room rows from a list of ChatRoom, reusing row views through a
 * ChatRoomViewHolder kept in each view's tag. Each getView call loads the thumbnail through the
 * shared image loader and shows an unread badge only when the adapter was built with showUnread.
 * It picks between an online count and a status text from the room's status. Counts come from the
 * room itself or from the app object, which also supplies the file server prefix for image URLs.
 */
package me.zalvidex.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.MessageFormat;
import java.util.List;

import me.zalvidex.R;
import me.zalvidex.ZzlApp;
import me.zalvidex.cpt.xlist.ListDataAdapter;
import me.zalvidex.info.ChatRoom;
import me.zalvidex.utils.DateUtils;
import me.zalvidex.utils.TimeUnits;

public class ChatRoomListAdapter extends ListDataAdapter<ChatRoom> {
    /**
     * Field initialisers run after super(...) returns, so both hints are read through the context
     * as the superclass constructor left it.
     */
    private final String onlineHint = context.getResources().getString(R.string.chat_onlines_hint);
    private final String emptyHint = context.getResources().getString(R.string.chat_onlines_empty_hint);
    private TimeUnits roomTimeFormat;
    private ZzlApp app;
    /**
     * Off unless the six-argument constructor turns it on; while off, every row hides its unread
     * view.
     */
    private boolean showUnread = false;

    public ChatRoomListAdapter(ZzlApp zzlapp, Context ctx,
                               ImageLoader imageLoader, TimeUnits timeFormat, List<ChatRoom> rooms) {
        super(ctx, imageLoader, rooms);
        this.roomTimeFormat = timeFormat;
        this.app = zzlapp;
    }

    public ChatRoomListAdapter(ZzlApp zzlapp, Context ctx,
                               ImageLoader imageLoader, TimeUnits timeFormat, List<ChatRoom> rooms, boolean showUnread) {
        super(ctx, imageLoader, rooms);
        this.app = zzlapp;
        this.showUnread = showUnread;
        this.roomTimeFormat = timeFormat;
    }

    @Override
    public void initViews() {
        // While an image is loading, and when a room has no thumbnail, the default room image is
        // shown; loaded images are also cached on disc.
        displayOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.chat_icon_room_img)
            .showImageForEmptyUri(R.drawable.chat_icon_room_img)
            .cacheOnDisc().build();
    }

    @Override
    public long getItemId(int position) {
        // Row ids are room ids, so the list's item id for a row is its rid.
        return items.get(position).rid;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatRoomViewHolder holder = null;
        // A new row view is inflated and its child views are looked up once; a recycled view gives
        // back the same holder from its tag.
        if (convertView == null) {
            holder = new ChatRoomViewHolder(this);
            convertView = View.inflate(context, R.layout.chatroom_list_item,
                null);

            holder.thumb = (ImageView) convertView.findViewById(R.id.room_thumbnail);
            holder.name = (TextView) convertView.findViewById(R.id.room_name);
            holder.summary = (TextView) convertView.findViewById(R.id.room_summary);
            holder.time = (TextView) convertView.findViewById(R.id.room_ct);
            holder.onlines = (TextView) convertView
                .findViewById(R.id.room_onlines);
            holder.unread = (TextView) convertView
                .findViewById(R.id.unread);
            holder.status = (TextView) convertView
                .findViewById(R.id.room_status);
            convertView.setTag(holder);
        } else {
            holder = (ChatRoomViewHolder) convertView.getTag();
        }
        ChatRoom room = items.get(position);

        if (room.thumb != null) {
            // Swaps the large-size suffix for the medium one, so a thumb of x_l.jpg loads
            // fileServer + x_m.jpg; String.replace changes every match, not only the last.
            String icon = app.getFileServer() + room.thumb.replace("_l.jpg", "_m.jpg");
            imageLoader.displayImage(icon, holder.thumb, displayOptions);
        } else {
            // No thumb: the empty-URI image, in place of what a recycled row showed.
            imageLoader.displayImage(null, holder.thumb, displayOptions);
        }
        // Each branch sets the badge's visibility, so a recycled row never keeps a count from the
        // room it showed before.
        if (showUnread) {
            int missed = app.getUnreadCount(room.rid);
            if (missed > 0) {
                holder.unread.setVisibility(View.VISIBLE);
                holder.unread.setText(String.valueOf(missed));
            } else {
                holder.unread.setVisibility(View.GONE);
            }
        } else {
            holder.unread.setVisibility(View.GONE);
        }
        holder.name.setText(room.title);
        // When sg is empty, type 1 rooms get a default tip and other types an empty summary.
        if (TextUtils.isEmpty(room.sg)) {
            if (room.type == 1) {
                holder.summary.setText(context.getResources().getString(R.string.chat_room_default_tip));
            } else {
                holder.summary.setText("");
            }
        } else {
            holder.summary.setText(room.sg);
        }
        // ct is shown as elapsed time, formatted with the TimeUnits passed to the constructor.
        holder.time
            .setText(DateUtils.timeAgo(room.ct, roomTimeFormat));
        // Status 0 shows the online line and hides the status text; 1 and 2 do the reverse,
        // showing the chat_room_uncheck or chat_room_block string.
        switch (room.status) {
            case 0:
                holder.onlines.setVisibility(View.VISIBLE);
                holder.status.setVisibility(View.GONE);
                // An olcount of 0 falls back to app.getOnlineCount(rid) when app is set.
                // MessageFormat groups digits, so 1234 fills the hint as "1,234".
                int onlineCount = room.olcount;
                if (onlineCount == 0 && app != null) {
                    onlineCount = app.getOnlineCount(room.rid);
                }
                if (onlineCount > 0) {
                    holder.onlines.setText(MessageFormat.format(onlineHint, onlineCount));
                } else {
                    holder.onlines.setText(emptyHint);
                }
                break;
            case 1:
                holder.onlines.setVisibility(View.GONE);
                holder.status.setVisibility(View.VISIBLE);
                holder.status.setText(R.string.chat_room_uncheck);
                break;
            case 2:
                holder.onlines.setVisibility(View.GONE);
                holder.status.setVisibility(View.VISIBLE);
                holder.status.setText(R.string.chat_room_block);
        }
        return convertView;
    }

}
