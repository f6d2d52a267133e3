/*
 * Binds the rows of a list of users who liked a post; each row shows the user's header photo, name
 * and the time since the like. getView hands each item to the static bindView. bindView inflates
 * tieba_like_item only when no recycled row is given, and keeps that row's views in a
 * LikeViewHolder stored as the view's tag. Photos load through the image loader, with a
 * LikeHeaderLoadListener for failures, and a tap on a header opens that user's profile.
 */
package me.zalvidex.tieba;

import android.app.Activity;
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
import me.zalvidex.info.TiebaComment;
import me.zalvidex.utils.DateUtils;
import me.zalvidex.utils.TimeUnits;

public class LikeAdapter extends ListDataAdapter<TiebaComment> {

	/**
	 * Shared by all rows: the default header shows while a photo loads and when the URI is empty,
	 * and loaded photos are cached on disc.
	 */
	protected static DisplayImageOptions headerOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.chat_user_header)
			.showImageForEmptyUri(R.drawable.chat_user_header).cacheOnDisc()
			.build();

	@SuppressWarnings("unused")
	private TimeUnits timeTexts;

	private ZzlApp app = null;
	private Activity activity = null;

	public LikeAdapter(Activity context, ImageLoader imageLoader,
			TimeUnits timeTexts, List<TiebaComment> items, ZzlApp app) {
		super(context, imageLoader, items);
		this.activity = context;
		this.timeTexts = timeTexts;
		this.app = app;
	}

	/**
	 * Being static, it works only from its arguments and reads no adapter fields. isLast hides the
	 * divider under the final row, and the divider is shown again otherwise so that a recycled row
	 * resets it.
	 */
	public static View bindView(final Activity context, View convertView,
			ImageLoader imageLoader, final TiebaComment item, ZzlApp app,
			boolean isLast) {
		LikeViewHolder mViewHolder;
		if (convertView == null) {
			mViewHolder = new LikeViewHolder();
			convertView = View.inflate(context, R.layout.tieba_like_item, null);
			mViewHolder.header = (ImageView) convertView
					.findViewById(R.id.header);
			mViewHolder.name = (TextView) convertView.findViewById(R.id.name);
			mViewHolder.time = (TextView) convertView.findViewById(R.id.time);
			mViewHolder.divider = convertView.findViewById(R.id.divider);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (LikeViewHolder) convertView.getTag();
		}
		// 设置头像，下载错误时，显示默认头像
		String header = item.uphoto;
		// A null photo shows the default header, and cancels a load still pending for a recycled row.
		if (header != null) {
			// Example: a photo path ending in "_l.jpg" is loaded as the same path ending in
			// "_m.jpg". A path that does not already start with the app's file server gets that
			// server prefixed.
			header = header.replace("_l.jpg", "_m.jpg");
			if (!header.startsWith(app.getFileServer())) {
				header = app.getFileServer() + header;
			}
			imageLoader.displayImage(header, mViewHolder.header, headerOptions,
					new LikeHeaderLoadListener(mViewHolder));
		} else {
			imageLoader.cancelDisplayTask(mViewHolder.header);
			mViewHolder.header.setImageResource(R.drawable.chat_user_header);
		}
		mViewHolder.header.setOnClickListener(new LikeHeaderClickListener(
				context, item));
		// 设置用户名，时间
		mViewHolder.name.setText(item.uname);
		// item.ct is turned into a relative time text with the app's time labels.
		mViewHolder.time.setText(DateUtils.timeAgo(item.ct,
				app.getTimeTexts()));

		if (isLast)
			mViewHolder.divider.setVisibility(View.GONE);
		else
			mViewHolder.divider.setVisibility(View.VISIBLE);
		return convertView;
	}

	@Override
	public void initViews() {
	}

	@Override
	public long getItemId(int position) {
		// Row ids come from the item's tid field.
		return items.get(position).tid;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TiebaComment item = items.get(position);
		// Only the last position, getCount() - 1, passes isLast as true. With 3 items, only the
		// row at position 2 loses its divider.
		return bindView(activity, convertView, imageLoader, item, app,
				position == getCount() - 1);
	}
}
