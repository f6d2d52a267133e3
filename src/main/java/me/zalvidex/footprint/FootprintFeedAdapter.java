/*
 * Feeds the footprint list. Position 0 is a header with a slide pager and a place count, and each
 * later row binds one footprint's avatar, picture, text, relative time, date or hot marker, and
 * counters. Views are recycled through two view types, with their holders stored as view tags.
 * Binding the header starts a FootprintHomeTask with this adapter. setSlideList writes into the
 * header's pager, so it only works once a header has been bound. Row listeners are new objects
 * holding this adapter and the row's footprint. The adapter also builds the add-more dialog and
 * copies streams into private files.
 */
package me.zalvidex.footprint;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import me.zalvidex.R;
import me.zalvidex.ZzlApp;
import me.zalvidex.cpt.EmojiTextView;
import me.zalvidex.cpt.xlist.ListDataAdapter;
import me.zalvidex.cpt.xlist.XListView;
import me.zalvidex.info.Footprint;
import me.zalvidex.info.FpHomeResponse;
import me.zalvidex.info.Ft;
import me.zalvidex.utils.DateUtils;
import me.zalvidex.utils.TimeUnits;

/**
 * List adapter with a header row at position 0 (slide pager and count) followed by one row per
 * footprint. Position p > 0 shows items[p - 1].
 */
public class FootprintFeedAdapter extends ListDataAdapter<Footprint> {

    FpHomeResponse homeResponse;
    /**
     * Null until position 0 has been bound for the first time.
     */
    FootprintHeaderHolder headerHolder;
    ZzlApp app = null;
    boolean loaded = false;
    /**
     * Used for footprint pictures: a transparent stub while an image loads and for a null URL.
     */
    protected DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.transparent_background)
            .showImageForEmptyUri(R.drawable.transparent_background)
            .cacheOnDisc().cacheInMemory().build();
    /**
     * Turns ct_time into the relative time text through DateUtils.timeAgo.
     */
    private TimeUnits timeFormat;
    private XListView listView;


    /**
     * items must not be null, because getCount reads its size even for an empty feed.
     */
    public FootprintFeedAdapter(Context context, ImageLoader imageLoader, TimeUnits timeFormat, List<Footprint> items, ZzlApp app, XListView listView) {
        super(context, imageLoader, items);
        this.timeFormat = timeFormat;
        // app supplies the file server prefix and the POI index that are read while binding rows.
        this.app = app;
        this.listView = listView;
    }

    /**
     * Single-choice list from fp_addmore_tips with nothing preselected (-1). Choosing an entry is
     * handled by AddMoreDialogListener.
     */
    void showAddMoreDialog(Context context, long fpid, long pid) {
        // The light theme wrapper styles both the list rows and the dialog.
        ContextThemeWrapper theme = new ContextThemeWrapper(context, android.R.style.Theme_Light);
        String[] popmenu = context.getResources().getStringArray(R.array.fp_addmore_tips);
        // The rows use the platform's one-line list item layout.
        ListAdapter adapter = new ArrayAdapter<String>(theme, android.R.layout.simple_list_item_1, popmenu);
        AlertDialog.Builder builder = new AlertDialog.Builder(theme);
        // fpid and pid go to the choice listener together with this adapter.
        builder.setSingleChoiceItems(adapter, -1, new AddMoreDialogListener(this, fpid, pid));
        // 直接创建一个cancel的button
        builder.setNegativeButton(R.string.take_photo_cancel, new FeedDismissDialogListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Copies the stream into an app-private file in 1 KB chunks. The context must be an Activity.
     * Returns false on an open or IO failure, after which a partial file can remain. Both streams
     * are closed in finally.
     */
    boolean saveStream(InputStream is, String fileName, Context context) {
        // Stays null until the file is opened, so finally can tell whether the output needs
        // closing.
        FileOutputStream fos = null;
        try {
            // A context that is not an Activity fails this cast with a ClassCastException, which
            // is not caught here.
            fos = ((Activity) context).openFileOutput(fileName, Context.MODE_PRIVATE);
            // Each write is at most 1024 bytes; for example, a 2500-byte stream read in full
            // chunks goes out as 1024, 1024 and 452 bytes.
            byte[] data = new byte[1024];
            int count;
            // read returns -1 at end of stream; the loop also stops on a 0-byte read.
            while ((count = is.read(data)) > 0)
                fos.write(data, 0, count);
            // finally still runs after this return, so both streams are closed on success too.
            return true;
        } catch (FileNotFoundException e) {
            return false;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                // The input stream is closed even when opening the output failed; close errors are
                // ignored.
                is.close();
            } catch (IOException e) {
            }
            if (fos != null)
                try {
                    fos.close();
                } catch (IOException e) {
                }
        }
    }
    /**
     * The context must be a FootprintActivity, and headerHolder must already exist.
     */
    final void setSlideList(List<Ft> list) {
        // A context that is not a FootprintActivity throws here.
        TopSlidePagerAdapter slideAdapter = new TopSlidePagerAdapter((FootprintActivity) this.context, list, app);
        // A null headerHolder, before any header has been bound, gives a NullPointerException.
        headerHolder.pager.setAdapter(slideAdapter);
    }

    @Override
    public void initViews() {
        // Replaces the inherited displayOptions; these are used for avatars.
        this.displayOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.def_pic_failure)
                .showImageForEmptyUri(R.drawable.def_pic_failure).cacheOnDisc().cacheInMemory()
                .build();
    }

    public void bindComment(Context context, Footprint item, FootprintItemHolder holder) {
        // Zero or negative counts hide the comment count.
        if (item.status_comments > 0) {
            holder.commentText.setText(String.valueOf(item.status_comments));
            holder.commentText.setVisibility(View.VISIBLE);
        } else {
            holder.commentText.setVisibility(View.GONE);
        }
        // Replaced on every bind, so a recycled row's listener refers to the footprint the row now
        // shows.
        holder.commentText.setOnClickListener(new CommentClickListener(this, item, context));
    }

    public void bindLike(Footprint item, FootprintItemHolder holder) {
        // For example, status_like 5 shows "5", while 0 or less hides the label.
        if (item.status_like > 0) {
            holder.laudText.setText(String.valueOf(item.status_like));
            holder.laudText.setVisibility(View.VISIBLE);
        } else {
            holder.laudText.setVisibility(View.GONE);
        }
        // The selected state marks that the current user likes this footprint (ilike == 1).
        if (item.ilike == 1) {
            holder.laudText.setSelected(true);
        } else
            holder.laudText.setSelected(false);
    }

    public void bindBrowse(Context context, Footprint item, FootprintItemHolder holder) {
        // Same rule as the other counters: a positive count shows the number, otherwise the label
        // is gone.
        if (item.status_browse > 0) {
            holder.browseText.setText(String.valueOf(item.status_browse));
            holder.browseText.setVisibility(View.VISIBLE);
        } else {
            holder.browseText.setVisibility(View.GONE);
        }
    }

    @Override
    public int getCount() {
        // One extra row for the header. An empty list still yields a count of 1, which is the
        // header alone.
        return items.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        // The header reports id 0. Item rows report the fpid of items[position - 1].
        return position > 0 ? items.get(position - 1).fpid : 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The type must stay in [0, getViewTypeCount()), so 0 is the header and 1 is an item.
        // Recycled views are only handed back for the same type, which is what makes the tag casts
        // below hold.
        return position > 0 ? 1 : 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        int type = getItemViewType(position);
        // Stays null for the header type; only item rows use it.
        FootprintItemHolder holder = null;
        // With no view to recycle, the view is inflated by type and its lookups are cached in a
        // holder set as the view's tag.
        if (v == null) {
            switch (type) {
                case 1:
                    // The holder is built with this adapter, and its view fields are filled from
                    // the item layout below.
                    holder = new FootprintItemHolder(this);
                    v = View.inflate(this.context, R.layout.footprint_list_item, null);
                    holder.avatarImage = (ImageView) v.findViewById(R.id.user_photo);
                    holder.picImage = (ImageView) v.findViewById(R.id.fp_pic);
                    holder.contentText = (EmojiTextView) v.findViewById(R.id.text);
                    holder.timeText = (TextView) v.findViewById(R.id.time);
                    holder.dateText = (TextView) v.findViewById(R.id.date);
                    holder.browseText = (TextView) v.findViewById(R.id.browse);
                    holder.dateTypeImage = (ImageView) v.findViewById(R.id.date_type);
                    holder.dateRow = (LinearLayout) v.findViewById(R.id.date_ll);
                    holder.commentText = (TextView) v.findViewById(R.id.tv_comment);
                    holder.laudText = (TextView) v.findViewById(R.id.tv_laud);
                    holder.shareText = (TextView) v.findViewById(R.id.tv_share);
                    holder.locateText = (TextView) v.findViewById(R.id.tv_locate);
                    // Tagged so the else branch can recover these lookups when the view is
                    // recycled.
                    v.setTag(holder);
                    break;
                default:
                    // headerHolder is replaced each time a header view is built or rebound.
                    // setSlideList depends on it, so it can only run after position 0 has gone
                    // through getView.
                    headerHolder = new FootprintHeaderHolder(this);
                    v = View.inflate(this.context, R.layout.footprint_header, null);
                    headerHolder.pager = (ViewPager) v.findViewById(R.id.slide_top);
                    headerHolder.countText = (TextView) v.findViewById(R.id.location_count);
                    // Tagged so a recycled header view gives back its holder.
                    v.setTag(headerHolder);
                    break;
            }
        } else {
            // For a recycled view, the holder stored when it was inflated is reused.
            switch (type) {
                case 1:
                    holder = (FootprintItemHolder) v.getTag();
                    break;
                default:
                    headerHolder = (FootprintHeaderHolder) v.getTag();
                    break;
            }
        }
        // Binding runs for both new and recycled views.
        switch (type) {
            case 1:
                // Shift past the header row.
                int i = position - 1;
                Footprint data = items.get(i);
                bindComment(context, data, holder);
                bindBrowse(context, data, holder);
                bindLike(data, holder);
                // New listeners on each bind tie the like and share actions to this row's current
                // footprint.
                holder.laudText.setOnClickListener(new LikeClickListener(this, data, holder));
                holder.shareText.setOnClickListener(new ShareClickListener(this, data));

                int itemTime = data.ct_time;
                // Any of the first four items (i 0..3) with comments or likes counts as hot. Only
                // i == 0 shows the hot marker row; the other three hide the row completely.
                if ((data.status_comments + data.status_like) > 0 && i <= 3) {
                    if (i == 0) {
                        holder.dateRow.setVisibility(View.VISIBLE);
                        holder.dateTypeImage.setImageResource(R.drawable.icon_footprint_1);
                        holder.dateText.setText(context.getString(R.string.fp_hot));
                    } else {
                        holder.dateRow.setVisibility(View.GONE);
                    }
                } else {
                    // Uses the device's default locale and time zone; a new formatter is built on
                    // every bind.
                    SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy.MM.dd");
                    // ct_time is in seconds. Multiplying by 1000L keeps the product in long, e.g.
                    // 1400000000 * 1000L = 1400000000000 ms, which would overflow as an int.
                    String strDate = simpleDate.format(new Date(itemTime * 1000L));
                    holder.dateText.setText(strDate);
                    // Values other than 1 and -1 leave the row's visibility as the recycled view
                    // had it.
                    if (data.timeStatus == 1) {
                        holder.dateRow.setVisibility(View.VISIBLE);
                    } else if (data.timeStatus == -1) {
                        holder.dateRow.setVisibility(View.GONE);
                    }
                    // Icon picked by ct_time % 3, e.g. 1400000000 % 3 = 2 gives icon_footprint_4.
                    // A negative ct_time gives a negative remainder, matches no case, and keeps
                    // the previous icon.
                    switch (itemTime % 3) {
                        case 0:
                            holder.dateTypeImage.setImageResource(R.drawable.icon_footprint_2);
                            break;
                        case 1:
                            holder.dateTypeImage.setImageResource(R.drawable.icon_footprint_3);
                            break;
                        case 2:
                            holder.dateTypeImage.setImageResource(R.drawable.icon_footprint_4);
                            break;
                    }
                }
                // The relative time text is computed for every row, whichever date branch ran.
                String itemTimeStr = DateUtils.timeAgo(itemTime, timeFormat);
                // user head
                String avatarUrl = data.pic;
                // A null avatar path reaches the loader as null and shows displayOptions'
                // empty-URI drawable.
                if (avatarUrl != null) {
                    // Swap the "_l.jpg" suffix for "_m.jpg" and prefix the file server. A null
                    // path stays null and is passed straight to the loader.
                    String server = this.app.getFileServer();
                    avatarUrl = server + avatarUrl.replace("_l.jpg", "_m.jpg");
                }
                // The avatar uses displayOptions from initViews, which shows the failure drawable.
                // The footprint picture uses imageOptions, which shows a transparent stub.
                imageLoader.displayImage(avatarUrl, holder.avatarImage, this.displayOptions);
                holder.avatarImage.setOnClickListener(new AvatarClickListener(this, data));
                //fp image head
                String url = data.fpPic;
                if (url != null) {
                    String server = this.app.getFileServer();
                    url = server + url.replace("_l.jpg", "_m.jpg");
                }
                imageLoader.displayImage(url, holder.picImage, this.imageOptions);
                holder.picImage.setOnClickListener(new PhotoClickListener(this, data));
                holder.timeText.setText(itemTimeStr);
                //footprint text content
                String contentStr = data.text;
                holder.contentText.setEmojiText(contentStr);
                // The place link is shown and clickable only when the POI index is 1.
                if (this.app.getPoiIndex() == 1) {
                    // The text is the footprint's pname, and the listener receives the whole
                    // footprint.
                    holder.locateText.setVisibility(View.VISIBLE);
                    holder.locateText.setText(data.pname);
                    holder.locateText.setOnClickListener(new LocateClickListener(this, data));
                } else {
                    // Any other index hides the link, so a recycled row never keeps a link from
                    // its previous footprint.
                    holder.locateText.setVisibility(View.GONE);
                }
                break;
            default:
                // Every bind of position 0 starts a new FootprintHomeTask, including rebinds of a
                // recycled header view.
                FootprintHomeTask task = new FootprintHomeTask(this);
                // ListView binds position 0 again whenever the header comes back into view, so
                // scrolling back up starts another task.
                task.execute();
                break;
        }
        // The same view is returned, with its tagged holder now bound to this position.
        return v;
    }

}
