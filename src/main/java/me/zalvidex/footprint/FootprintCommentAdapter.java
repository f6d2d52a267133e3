/*
 * Binds FootprintComment items to the rows of a comment list, showing the commenter's photo, name,
 * relative time, like count and emoji text. initViews sets the display options that getView passes
 * to the image loader. Rows are recycled through a FootprintCommentViewHolder kept as the view's
 * tag.
 */
package me.zalvidex.footprint;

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
import me.zalvidex.cpt.EmojiTextView;
import me.zalvidex.cpt.xlist.ListDataAdapter;
import me.zalvidex.info.FootprintComment;
import me.zalvidex.utils.DateUtils;
import me.zalvidex.utils.TimeUnits;

public class FootprintCommentAdapter extends ListDataAdapter<FootprintComment> {
    private ZzlApp app = null;
    /**
     * Passed with each comment's ct_time to DateUtils.timeAgo to build the relative time text.
     */
    private TimeUnits formatter;

    public FootprintCommentAdapter(Context context, ImageLoader imageLoader, TimeUnits formatter, List<FootprintComment> items, ZzlApp app) {
        super(context, imageLoader, items);
        this.formatter = formatter;
        this.app = app;
    }

    @Override
    public void initViews() {
        // def_pic is both the loading placeholder and the image for an empty URI, so a comment
        // without a pic shows the default picture.
        this.displayOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.def_pic).showImageForEmptyUri(R.drawable.def_pic).cacheOnDisc().cacheInMemory().build();
    }

    @Override
    public long getItemId(int position) {
        // The row id is the comment's cmid, so item listeners receive the comment id rather than
        // the position.
        return this.items.get(position).cmid;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FootprintCommentViewHolder viewHolder;
        FootprintComment comment = this.items.get(position);
        // Only a fresh row inflates the layout and looks up its children; a recycled convertView
        // reuses the holder stored in its tag.
        if (convertView == null) {
            viewHolder = new FootprintCommentViewHolder(this);
            convertView = View.inflate(this.context, R.layout.footprint_commnet_list_item, null);
            viewHolder.photoView = (ImageView) convertView.findViewById(R.id.photo);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
            viewHolder.commentView = (EmojiTextView) convertView.findViewById(R.id.comment);
            viewHolder.laudView = (TextView) convertView.findViewById(R.id.laud_num);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FootprintCommentViewHolder) convertView.getTag();
        }
        String time = DateUtils.timeAgo(comment.ct_time, this.formatter);
        String photo = comment.pic;
        if (photo != null) {
            // Requests the medium variant under the file server prefix; a pic ending in "_l.jpg"
            // is loaded ending in "_m.jpg".
            photo = this.app.getFileServer() + photo.replace("_l.jpg", "_m.jpg");
        }
        this.imageLoader.displayImage(photo, viewHolder.photoView, this.displayOptions);
        viewHolder.nameView.setText(comment.name);
        viewHolder.timeView.setText(time);
        // The int is turned into text first, because setText with an int would be read as a string
        // resource id.
        viewHolder.laudView.setText(new StringBuilder(String.valueOf(comment.status_like)).append("").toString());
        String commentStr = comment.text;
        // Text starting with "{[" carries a tagged prefix: show its second ':' part, then the text after "]}"
        if (commentStr.startsWith("{[")) {
            commentStr = org.apache.commons.lang3.StringUtils.substringBetween(commentStr, "", "");
            String text = org.apache.commons.lang3.StringUtils.substringAfterLast(comment.text, "]}");
            String[] texts = org.apache.commons.lang3.StringUtils.split(commentStr, ":");
            commentStr = new StringBuilder(String.valueOf("")).append(texts[1]).append(":").append(text).toString();
        }
        viewHolder.commentView.setEmojiText(commentStr);
        return convertView;
    }
}
