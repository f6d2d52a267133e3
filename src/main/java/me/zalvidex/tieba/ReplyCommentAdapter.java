/*
 * Binds the comment rows under a post; each row shows the author's photo, name, time, like count
 * and text, plus a nested reply list when the comment carries replies. getView passes each item to
 * bindView, which reuses the ReplyViewHolder kept in the row's tag and wires the header and
 * reply-list listeners. For a row with replies, bindView makes a fresh PageController and starts a
 * ReplyLoadTask seeded with the comment's cmts. Later load-more requests reach
 * ReplyListViewListener, which uses that same pager from the holder.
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
import me.zalvidex.cpt.xlist.LinearLayoutListView;
import me.zalvidex.cpt.xlist.ListDataAdapter;
import me.zalvidex.cpt.xlist.PageController;
import me.zalvidex.info.Tieba;
import me.zalvidex.info.TiebaComment;
import me.zalvidex.utils.DateUtils;
import me.zalvidex.utils.TimeUnits;

public class ReplyCommentAdapter extends ListDataAdapter<TiebaComment> {

	protected static DisplayImageOptions headerOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.chat_user_header)
			.showImageForEmptyUri(R.drawable.chat_user_header).cacheOnDisc()
			.build();
	/**
	 * Image options with def_pic as the stub and as the empty-URI image, cached on disc.
	 */
	protected static DisplayImageOptions picOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.def_pic)
			.showImageForEmptyUri(R.drawable.def_pic).cacheOnDisc().build();

	private TimeUnits timeTexts;
	/**
	 * Package-visible so that ReplyLoadTask can pass the post on to the TiebaCommentAdapter it
	 * creates.
	 */
	Tieba tieba;

	/**
	 * Package-visible because ReplyLoadTask reads app for the client, the user token and the time
	 * texts, and reads activity for requests and new adapters.
	 */
	ZzlApp app = null;
	Activity activity = null;

	public ReplyCommentAdapter(Activity context, ImageLoader imageLoader,
			TimeUnits timeTexts, List<TiebaComment> items, ZzlApp app,
			Tieba tieba) {
		super(context, imageLoader, items);
		this.activity = context;
		this.timeTexts = timeTexts;
		this.app = app;
		this.tieba = tieba;
	}

	/**
	 * Not static, because the listeners and the load task it creates hold this adapter.
	 */
	public View bindView(final Activity context, View convertView,
			ImageLoader imageLoader, final TiebaComment item, ZzlApp app,
			boolean isLast) {
		ReplyViewHolder mViewHolder;
		if (convertView == null) {
			mViewHolder = new ReplyViewHolder();
			convertView = View.inflate(context, R.layout.tieba_comment_item,
					null);
			mViewHolder.header = (ImageView) convertView
					.findViewById(R.id.header);
			mViewHolder.name = (TextView) convertView.findViewById(R.id.name);
			mViewHolder.time = (TextView) convertView.findViewById(R.id.time);
			mViewHolder.likesText = (TextView) convertView
					.findViewById(R.id.laud);
			mViewHolder.text = (TiebaTextView) convertView
					.findViewById(R.id.text);
			mViewHolder.replyList = (LinearLayoutListView) convertView
					.findViewById(R.id.listview_comment);
			mViewHolder.divider = convertView.findViewById(R.id.divider);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ReplyViewHolder) convertView.getTag();
		}
		// 设置头像，下载错误时，显示默认头像
		String header = item.uphoto;
		if (header != null) {
			// Example: a photo path ending in "_l.jpg" is requested as the same path ending in
			// "_m.jpg". A path that does not already start with the file server gets that server
			// prefixed.
			header = header.replace("_l.jpg", "_m.jpg");
			if (!header.startsWith(app.getFileServer())) {
				header = app.getFileServer() + header;
			}
			imageLoader.displayImage(header, mViewHolder.header, headerOptions,
					new ReplyHeaderLoadListener(this, mViewHolder));
		} else {
			// No photo: the default header, and no load still pending for a recycled row.
			imageLoader.cancelDisplayTask(mViewHolder.header);
			mViewHolder.header.setImageResource(R.drawable.chat_user_header);
		}
		mViewHolder.header.setOnClickListener(new ReplyHeaderClickListener(
				this, context, item));
		// 设置用户名，时间
		mViewHolder.name.setText(item.uname);
		mViewHolder.time.setText(DateUtils.timeAgo(item.ct,
				app.getTimeTexts()));
		// 点赞数
		if (item.likes > 0) {
			mViewHolder.likesText.setVisibility(View.VISIBLE);
			mViewHolder.likesText.setText(this.context.getString(
					R.string.tieba_comment_likes, item.likes));
		} else
			mViewHolder.likesText.setVisibility(View.GONE);
		// 评论内容
		mViewHolder.text.setTiebaText(item.text);
		// 如果有回复，加载回复列表
		if (item.cmts != null && item.cmts.size() != 0) {
			mViewHolder.replyList.setVisibility(View.VISIBLE);
			mViewHolder.replyList.setOnItemClickListener(new ReplyItemClickListener(this, context));
			mViewHolder.replyList.setXListViewListener(new ReplyListViewListener(this, mViewHolder, item));
			// A new pager is built on each bind with (0, 10), so a recycled row starts its paging
			// over for the comment it now shows.
			mViewHolder.replyPage  = new PageController(0, 10);
			// The first load runs in mode 0 with item.cmts as the seed list; ReplyListViewListener
			// later loads more in mode 2 without a seed.
			new ReplyLoadTask(this, item.tcid, 0, mViewHolder.replyList, mViewHolder.replyPage, item.cmts).execute();
		}else{
			mViewHolder.replyList.setVisibility(View.GONE);
		}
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
		// Row ids come from the comment's tid field.
		return items.get(position).tid;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TiebaComment item = items.get(position);
		// isLast is true only for position getCount() - 1, which hides the divider under the final
		// row.
		return bindView(this.activity, convertView, imageLoader, item, app,
				position == getCount() - 1);
	}
}
