/*
 * Binds footprint items to recycled list rows. getView inflates or reuses a row, caches its
 * widgets in a FootprintViewHolder, then fills counts, date, images and text from the Footprint at
 * that position. Each bind attaches new click listeners that capture the current item, so a
 * recycled row never acts on the item it showed before. Image paths are switched to their
 * medium-size variant and prefixed with the app's file server before loading.
 */
package me.zalvidex.footprint;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import me.zalvidex.R;
import me.zalvidex.ZzlApp;
import me.zalvidex.cpt.EmojiTextView;
import me.zalvidex.cpt.xlist.ListDataAdapter;
import me.zalvidex.cpt.xlist.XListView;
import me.zalvidex.info.Footprint;
import me.zalvidex.utils.DateUtils;
import me.zalvidex.utils.TimeUnits;

/**
 * Binds Footprint rows.
 */
public class FootprintAdapter extends ListDataAdapter<Footprint> {

	private TimeUnits timeFormatter;
	ZzlApp app = null;
	boolean selectionEnabled = false;
	private XListView listView;

	/**
	 * Thumbnail options use a transparent stub and empty-URI image, so a footprint with no picture
	 * shows blank space rather than the failure image used for avatars.
	 */
	protected DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.transparent_background)
			.showImageForEmptyUri(R.drawable.transparent_background)
			.cacheOnDisc().cacheInMemory().build();

	public FootprintAdapter(Context context, ImageLoader imageLoader,
			TimeUnits timeFormatter, List<Footprint> items, ZzlApp app,
			XListView listView) {
		super(context, imageLoader, items);
		this.timeFormatter = timeFormatter;
		this.app = app;
		this.listView = listView;
	}
	
	/**
	 * Shows a light-themed single-choice list from R.array.fp_tips with nothing preselected (-1).
	 * The choice goes to FootprintOptionsListener with the footprint id, pid and row position, and
	 * the cancel button goes to DismissDialogListener.
	 */
	final void showActionDialog(final Context context, final long fpid,
			final long pid,final int pos) {
		ContextThemeWrapper wrapper = new ContextThemeWrapper(context,
				android.R.style.Theme_Light);
		String[] values = context.getResources().getStringArray(R.array.fp_tips);
		ArrayAdapter<String> tipsAdapter = new ArrayAdapter<>(wrapper,
				android.R.layout.simple_list_item_1, values);
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(wrapper);
		dialogBuilder.setSingleChoiceItems(tipsAdapter, -1, new FootprintOptionsListener(this, fpid, pid, pos));
		dialogBuilder.setNegativeButton(R.string.take_photo_cancel,
				new DismissDialogListener(this));
		AlertDialog dialog = dialogBuilder.create();
		dialog.show();
	}
	
	@Override
	public void initViews(){
		// These are the avatar options used by getView; both stub and empty-URI images are the
		// failure picture, so a null avatar path shows it.
		displayOptions=new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.def_pic_failure)
		.showImageForEmptyUri(R.drawable.def_pic_failure)
		.cacheOnDisc().cacheInMemory().build();
	}
	
	public void setBrowseCount(final Context context, Footprint info,
			FootprintViewHolder holder) {
		// A count of zero or less is hidden rather than left alone, because a recycled row may
		// still show the previous item's count.
		if (info.status_browse > 0) {
			String count = String.valueOf(info.status_browse);
			holder.browseCount.setText(count);
			holder.browseCount.setVisibility(View.VISIBLE);
		} else {
			holder.browseCount.setVisibility(View.GONE);
		}
	}


	public void setLikeCount(Footprint info, FootprintViewHolder holder) {
		// A like count of zero or less hides it.
		if (info.status_like > 0) {
			String count = String.valueOf(info.status_like);
			holder.likeCount.setText(count);
			holder.likeCount.setVisibility(View.VISIBLE);
		} else {
			holder.likeCount.setVisibility(View.GONE);
		}

		// Any value other than 1 clears the selected state, so a recycled row does not keep the
		// previous item's look.
		if (info.ilike == 1) {
			holder.likeCount.setSelected(true);
		} else {
			holder.likeCount.setSelected(false);
		}
	}

	public void setCommentCount(final Context context, Footprint info,
			FootprintViewHolder holder) {
		if (info.status_comments > 0) {
			String count = String.valueOf(info.status_comments);
			holder.commentCount.setText(count);
			holder.commentCount.setVisibility(View.VISIBLE);
		} else {
			holder.commentCount.setVisibility(View.GONE);
		}

		// The listener is set on every bind so it opens comments for this row's item.
		holder.commentCount.setOnClickListener(new FootprintCommentClickListener(this,
				info, context));
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public long getItemId(int position) {
		// The row id is the footprint id, which AdapterView passes to item click listeners as
		// their id argument.
		return items.get(position).fpid;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		FootprintViewHolder holder = null;

		// A new row has its widgets looked up once and stored in the tag; a recycled row reuses
		// that holder.
		if (convertView == null) {
			holder = new FootprintViewHolder(this);

			convertView = View.inflate(context, R.layout.footprint_list_item, null);
			holder.photo = (ImageView) convertView.findViewById(R.id.user_photo);
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.fp_pic);
			holder.content = (EmojiTextView) convertView.findViewById(R.id.text);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.dateIcon = (ImageView) convertView.findViewById(R.id.date_type);
			holder.likeCount = (TextView) convertView.findViewById(R.id.tv_laud);
			holder.commentCount = (TextView) convertView.findViewById(R.id.tv_comment);
			holder.browseCount = (TextView) convertView.findViewById(R.id.browse);
			holder.container = (LinearLayout) convertView.findViewById(R.id.date_ll);
			convertView.setTag(holder);
		} else {
			holder = (FootprintViewHolder) convertView.getTag();
		}

		Footprint info = items.get(position);

		setCommentCount(context, info, holder);
		setBrowseCount(context, info, holder);
		setLikeCount(info, holder);
		holder.likeCount.setOnClickListener(new FootprintLikeClickListener(this,info,holder));
		
		int timeCreated = info.ct_time;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// ct_time is in seconds; 1000L widens the product to long, since 1,500,000,000 * 1000
		// would overflow an int.
		String dateStr = sdf.format(new Date(timeCreated * 1000L));
		holder.date.setText(dateStr);
		
		// Only 1 and -1 change the date header; any other timeStatus keeps the visibility the
		// recycled row already had.
		if(info.timeStatus==1){
			holder.container.setVisibility(View.VISIBLE);
		}
		else if(info.timeStatus==-1){
			holder.container.setVisibility(View.GONE);
		}
				
		// The icon cycles on the creation time. For example, 7 % 3 = 1 gives icon_footprint_3. A
		// negative time gives a negative remainder, reaches default and leaves the icon unchanged.
		switch (timeCreated%3) {
		case 0:
			holder.dateIcon.setImageResource(R.drawable.icon_footprint_2);
			break;
		case 1:
			holder.dateIcon.setImageResource(R.drawable.icon_footprint_3);
			break;
		case 2:
			holder.dateIcon.setImageResource(R.drawable.icon_footprint_4);
			break;
		default:
			break;
		}
		
		// The relative time is shown in holder.time. The absolute date goes to holder.date.
		String time = DateUtils.timeAgo(timeCreated, timeFormatter);
		

		String picUrl = info.pic;
		// The path is rewritten before loading, e.g. "u/p_l.jpg" becomes the file server plus
		// "u/p_m.jpg". A null path stays null and shows the empty-URI image.
		if(picUrl!=null){
			picUrl=picUrl.replace("_l.jpg", "_m.jpg");
			picUrl=app.getFileServer()+picUrl;
		}
		imageLoader.displayImage(picUrl, holder.photo, displayOptions);
		holder.photo.setOnClickListener(new FootprintAvatarClickListener(this,info));
		
		picUrl = info.fpPic;
		if(picUrl!=null){
			picUrl=picUrl.replace("_l.jpg", "_m.jpg");
			picUrl=app.getFileServer()+picUrl;
		}
		imageLoader.displayImage(picUrl, holder.thumbnail, imageOptions);
		holder.thumbnail.setOnClickListener(new FootprintPicClickListener(this,info,position));
		
		holder.time.setText(time);
		
		String text = info.text;
		holder.content.setEmojiText(text);
		
		return convertView;
	}

}
