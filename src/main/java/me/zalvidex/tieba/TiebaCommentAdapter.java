/*
 * Binds comment rows that show the author's photo, name, time, text and a report button, with a
 * divider under every row except the last. getView passes each item to bindView, which inflates
 * tieba_cmt_comment_item only when no recycled row is given and keeps its views in a
 * TiebaCommentViewHolder. bindView then sets the header-click, load-failure and report listeners,
 * each holding the row's current comment. ReplyLoadTask creates these adapters to show the replies
 * it fetches.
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
import me.zalvidex.info.Tieba;
import me.zalvidex.info.TiebaComment;
import me.zalvidex.utils.DateUtils;
import me.zalvidex.utils.TimeUnits;

public class TiebaCommentAdapter extends ListDataAdapter<TiebaComment> {

	/**
	 * Shared by all rows: the default header shows while a photo loads and when the URI is empty,
	 * and loaded photos are cached on disc.
	 */
	protected static DisplayImageOptions headerOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.chat_user_header)
			.showImageForEmptyUri(R.drawable.chat_user_header).cacheOnDisc()
			.build();

	private TimeUnits timeTexts;
	/**
	 * Package-visible so that CommentReportClickListener can read the post id when a report
	 * starts.
	 */
	Tieba tieba;

	private ZzlApp app = null;
	private Activity activity = null;

	public TiebaCommentAdapter(Activity context, ImageLoader imageLoader,
			TimeUnits timeTexts, List<TiebaComment> items, ZzlApp app,
			Tieba tieba) {
		super(context, imageLoader, items);
		this.activity = context;
		this.timeTexts = timeTexts;
		this.app = app;
		this.tieba = tieba;
	}

	public View bindView(final Activity context, View convertView,
			ImageLoader imageLoader, final TiebaComment item, ZzlApp app,
			boolean isLast) {
		TiebaCommentViewHolder mViewHolder;
		if (convertView == null) {
			mViewHolder = new TiebaCommentViewHolder();
			convertView = View.inflate(context, R.layout.tieba_cmt_comment_item,
					null);
			mViewHolder.header = (ImageView) convertView
					.findViewById(R.id.header);
			mViewHolder.name = (TextView) convertView.findViewById(R.id.name);
			mViewHolder.time = (TextView) convertView.findViewById(R.id.time);
			mViewHolder.text = (TiebaTextView) convertView
					.findViewById(R.id.text);
			mViewHolder.reportButton = convertView
					.findViewById(R.id.act_report);
			mViewHolder.divider = convertView.findViewById(R.id.divider);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (TiebaCommentViewHolder) convertView.getTag();
		}
		// 设置头像，下载错误时，显示默认头像
		String header = item.uphoto;
		// A null photo shows the default header, and cancels a load still pending for a recycled row.
		if (header != null) {
			// Example: a path ending in "_l.jpg" loads as the same path ending in "_m.jpg". A path
			// not starting with the app's file server gets that server prefixed.
			header = header.replace("_l.jpg", "_m.jpg");
			if (!header.startsWith(app.getFileServer())) {
				header = app.getFileServer() + header;
			}
			imageLoader.displayImage(header, mViewHolder.header, headerOptions,
					new CommentHeaderLoadListener(this, mViewHolder));
		} else {
			imageLoader.cancelDisplayTask(mViewHolder.header);
			mViewHolder.header.setImageResource(R.drawable.chat_user_header);
		}
		mViewHolder.header.setOnClickListener(new CommentHeaderClickListener(
				this, context, item));
		// 设置用户名，时间
		mViewHolder.name.setText(item.uname);
		// item.ct becomes a relative time text using the app's time labels.
		mViewHolder.time.setText(DateUtils.timeAgo(item.ct,
				app.getTimeTexts()));
		// 评论内容
		if (item.text != null) {
			mViewHolder.text.setTiebaText(item.text);
		} else {
			mViewHolder.text.setText("");
		}
		// The divider is hidden only for the last row and shown again otherwise, which resets
		// recycled rows.
		if (isLast)
			mViewHolder.divider.setVisibility(View.GONE);
		else
			mViewHolder.divider.setVisibility(View.VISIBLE);

		// 为报告按钮设置事件
		mViewHolder.reportButton
				.setOnClickListener(new CommentReportClickListener(this,
						context, app, item));
		return convertView;
	}

	@Override
	public void initViews() {
	}

	@Override
	public long getItemId(int position) {
		// Row ids come from the comment's tid field.
		return items.get(position).tid;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TiebaComment item = items.get(position);
		// Only position getCount() - 1 passes isLast as true.
		return bindView(activity, convertView, imageLoader, item, app,
				position == getCount() - 1);
	}
}
