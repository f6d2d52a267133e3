/*
 * Fills one-to-one chat rows from ChatRoom entries, reusing row views through a
 * P2pChatRoomViewHolder kept in each view's tag. For each row it loads the peer's avatar and shows
 * the title, unread badge, elapsed time and signature. It looks the peer up in the app's chat
 * session to choose the gender icon.
 */
package me.zalvidex.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import me.zalvidex.R;
import me.zalvidex.ZzlApp;
import me.zalvidex.cpt.xlist.ListDataAdapter;
import me.zalvidex.info.ChatRoom;
import me.zalvidex.info.OlUser;
import me.zalvidex.utils.DateUtils;

public class P2pChatRoomAdapter extends
    ListDataAdapter<ChatRoom> {
    private ZzlApp app;

    public P2pChatRoomAdapter(ZzlApp app, Context ctx, ImageLoader imageLoader,
                              List<ChatRoom> items) {
        super(ctx, imageLoader, items);
        this.app = app;
    }

    @Override
    public void initViews() {
        // While loading, and for a null thumb, the default user header is shown; avatars are
        // cached in memory as well as on disc.
        displayOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.chat_user_header)
            .showImageForEmptyUri(R.drawable.chat_user_header)
            .cacheOnDisc().cacheInMemory().build();
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the rooms' rid values.
        return items.get(position).rid;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        P2pChatRoomViewHolder holder;
        if (convertView == null) {
            holder = new P2pChatRoomViewHolder(this);
            convertView = View.inflate(context, R.layout.chat_p2p_list_item,
                null);

            holder.avatar = (ImageView) convertView.findViewById(R.id.header);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.unread = (TextView) convertView.findViewById(R.id.unread);
            holder.gender = (ImageView) convertView.findViewById(R.id.gender);
            holder.time = (TextView) convertView.findViewById(R.id.chatp2p_time);
            holder.signature = (TextView) convertView
                .findViewById(R.id.sg);
            convertView.setTag(holder);
        } else {
            holder = (P2pChatRoomViewHolder) convertView.getTag();
        }
        ChatRoom p2pInfo = items.get(position);
        // A null thumb stays null and is still passed to the loader, so the empty-URI image
        // replaces what a recycled row showed; otherwise x_l.jpg becomes fileServer + x_m.jpg.
        String icon = p2pInfo.thumb;
        if (icon != null) {
            icon = app.getFileServer() + icon.replace("_l.jpg", "_m.jpg");
        }
        imageLoader.displayImage(icon, holder.avatar, displayOptions);
        holder.title.setText(p2pInfo.title);
        // Zero hides the badge; any other value, negative ones included, is shown as its number.
        if (p2pInfo.unread == 0) {
            holder.unread.setVisibility(View.GONE);
        } else {
            holder.unread.setVisibility(View.VISIBLE);
            holder.unread.setText(String.valueOf(p2pInfo.unread));
        }
        // Elapsed time uses the app's own time texts rather than a format given to this adapter.
        holder.time.setText(DateUtils.timeAgo(p2pInfo.ct, app.getTimeTexts()));
        // The session lookup can return null; then, as with any gender value other than 0, the
        // ic_user_famale icon is used.
        OlUser olUser = app.getChatSession().getUser(p2pInfo.uid);
        if (olUser != null) {
            if (olUser.gender == 0)
                holder.gender.setImageResource(R.drawable.ic_user_male);
            else
                holder.gender.setImageResource(R.drawable.ic_user_famale);
        } else {
            holder.gender.setImageResource(R.drawable.ic_user_famale);
        }

        holder.signature.setText(p2pInfo.sg);
        return convertView;
    }

}
