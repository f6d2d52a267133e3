/*
 * Screen showing one post: the author's avatar, name and time, the category, badges, text, a photo
 * grid, and comment and like counts, with tabs for comments and likes and buttons to comment,
 * like, share and open more actions. onCreate finds the views and labels, then loadIntentData
 * either parses a post passed as JSON and binds it at once or starts TiebaLoadTask for a post id.
 * bindTiebaData fills the views from the tieba field and then clicks the comments tab to load
 * comments. Returning from another screen with result code 3 reloads the post.
 */
package me.zalvidex.tieba;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import me.zalvidex.BaseActivity;
import me.zalvidex.R;
import me.zalvidex.cpt.xlist.LinearLayoutListView;
import me.zalvidex.cpt.xlist.PageController;
import me.zalvidex.info.Tieba;
import me.zalvidex.info.TiebaCategory;
import me.zalvidex.api.JsonUtil;
import me.zalvidex.utils.DateUtils;

public class TiebaDetailActivity extends BaseActivity {
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Static, so every instance shares the same avatar display options.
	 */
	protected static DisplayImageOptions headerOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.chat_user_header).showImageForEmptyUri(R.drawable.chat_user_header).cacheOnDisc()
			.build();
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.def_pic)
			.showImageForEmptyUri(R.drawable.def_pic).cacheOnDisc().build();

	// 列表第一页
	PageController commentsPager = new PageController(0, 20);
	PageController likesPager = new PageController(0, 20);

	// 评论列表视图
	LinearLayoutListView commentList = null;
	LinearLayoutListView likeList = null;
	LinearLayout commentsLayout, likesLayout;
	boolean likePending = false;

	// 帖子广场过来的显示帖子内容的参数
	ImageView headerView;
	private TextView nameView, timeView, cnameView, commentsView;
	TextView likesView;
	private TextView istopView, propsView;
	private TiebaTextView contentView;
	private LinearLayout picsLayout;
	// 按钮
	private View shareButton, moreButton;
	// 回复、赞、
	View likeButton;
	private View commentButton;
	private List<TiebaCategory> categories;

	// 标签
	public String reportLabel;
	String commentLabel, likeLabel;
	// 当前帖子对象
	Tieba tieba;

	// 初始化界面
	private void initViews() {
		// 帖子头部和全文，包括更多
		headerView = (ImageView) this.findViewById(R.id.header);
		nameView = (TextView) this.findViewById(R.id.name);
		timeView = (TextView) this.findViewById(R.id.time);
		istopView = (TextView) this.findViewById(R.id.istop);
		propsView = (TextView) this.findViewById(R.id.props);
		contentView = (TiebaTextView) this.findViewById(R.id.text);
		cnameView = (TextView) this.findViewById(R.id.cname);
		picsLayout = (LinearLayout) this.findViewById(R.id.pics);
		commentsView = (TextView) this.findViewById(R.id.comments);
		likesView = (TextView) this.findViewById(R.id.likes);

		commentList = (LinearLayoutListView) this.findViewById(R.id.list_view_comment);
		commentList.setXListViewListener(new TiebaCommentListListener(this));
		commentList.setOnItemClickListener(new TiebaCommentItemClickListener(this));
		likeList = (LinearLayoutListView) this.findViewById(R.id.list_view_like);
		likeList.setXListViewListener(new TiebaLikeListListener(this));
		likeList.setOnItemClickListener(new TiebaLikeItemClickListener(this));

		commentButton = this.findViewById(R.id.act_comment);
		likeButton = this.findViewById(R.id.act_laud);
		shareButton = this.findViewById(R.id.act_share);
		moreButton = this.findViewById(R.id.iv_act_more);

		// 侧边框
		commentsLayout = (LinearLayout) this.findViewById(R.id.ll_comments);
		likesLayout = (LinearLayout) this.findViewById(R.id.ll_likes);

		commentsLayout.setOnClickListener(new TiebaCommentsTabClickListener(this));
		likesLayout.setOnClickListener(new TiebaLikesTabClickListener(this));

		// 为按钮添加事件
		commentButton.setOnClickListener(new TiebaCommentClickListener(this));
		// 点赞
		likeButton.setOnClickListener(new TiebaLikeClickListener(this));
		shareButton.setOnClickListener(new TiebaShareClickListener(this));
		moreButton.setOnClickListener(new TiebaMoreClickListener(this));
	}

	// 加载标签
	private void initStrings() {
		commentLabel = getString(R.string.tieba_detail_cmt_comment);
		likeLabel = getString(R.string.tieba_detail_cmt_like);
		// 菜单
		reportLabel = getString(R.string.report);
	}

	private void initTitleBar() {
		setTitleRes(R.string.tieba_detail_title);

		// 添加返回按钮事件
		View view = findViewById(R.id.btn_back);
		view.setVisibility(View.VISIBLE);
		view.setOnClickListener(new TiebaDetailBackClickListener(this));
	}

	/**
	 * Reads the intent extras, so the intent must carry a bundle; Bundle.getLong returns 0 for a
	 * missing key, and the tid and ptcId checks treat 0 as absent.
	 */
	private void loadIntentData() {
		Bundle extras = getIntent().getExtras();
		// 加载类别
		String categoriesJson = extras.getString("CATEGORIES");
		// Categories are parsed before the post is bound, because bindTiebaData looks up the
		// category name in this list.
		if (!org.apache.commons.lang3.StringUtils.isEmpty(categoriesJson)) {
			categories = JsonUtil.fromJsonList(categoriesJson, JsonUtil.tiebaCategoryListType);
		}
		// 数据加载策略：如果有TIEBA数据则无需加载

		// 加载帖子对象
		String tiebaJson = extras.getString("TIEBA");
		// A post passed as JSON is shown without a network load; only when that extra is missing
		// or empty does a positive TID start TiebaLoadTask.
		if (!org.apache.commons.lang3.StringUtils.isEmpty(tiebaJson)) {
			tieba = JsonUtil.fromJson(tiebaJson, Tieba.class);
			// 绑定帖子对象
			bindTiebaData();
		} else {
			long tid = extras.getLong("TID");
			if (tid > 0) {
				new TiebaLoadTask(this, tid).execute();
			}
		}

		// 加载动态指定的评论
		long ptcId = extras.getLong("PTCID");
		if (ptcId > 0) {
			new MarkRepliesReadTask(this, ptcId).execute();
		}
	}

	// 绑定并显示帖子详细内容
	final void bindTiebaData() {
		// 绑定帖子内容数据
		if (tieba != null) {
			// 设置header图像,中等
			String header = tieba.uphoto;
			// The avatar is switched to the medium variant and prefixed with the file server
			// unless it already starts with it; for example "/u/7_l.jpg" becomes the server
			// address followed by "/u/7_m.jpg".
			if (header != null) {
				header = header.replace("_l.jpg", "_m.jpg");
				if (!header.startsWith(app.getFileServer())) {
					header = app.getFileServer() + header;
				}
				imageLoader.displayImage(header, headerView, headerOptions, new TiebaHeaderLoadingListener(this));
			}
			// The click listener is attached even when there is no avatar URL.
			headerView.setOnClickListener(new TiebaHeaderClickListener(this));

			nameView.setText(tieba.uname);
			// 时间间隔
			timeView.setText(DateUtils.timeAgo(tieba.ct, app.getTimeTexts()));
			// 指定分类
			if (categories != null && categories.size() > 0) {
				// Linear search by cid in which the first matching category supplies the name and
				// later duplicates are ignored; with no match the view keeps whatever text it had.
				for (int i = 0; i < categories.size(); i++) {
					if (categories.get(i).cid == tieba.cid) {
						// 分类小标题
						cnameView.setText(getString(R.string.tieba_cname, categories.get(i).cname));
						break;
					}
				}
			}
			// 文字内容和图片
			switch (tieba.istop) {
			// Only the values 8 and 32 show a top badge; any other value hides it.
			case 8:
				istopView.setVisibility(View.VISIBLE);
				istopView.setText(R.string.tieba_istop_8);
				break;
			case 32:
				istopView.setVisibility(View.VISIBLE);
				istopView.setText(R.string.tieba_istop_32);
				break;
			default:
				istopView.setVisibility(View.GONE);
				break;
			}
			switch (tieba.props) {
			case 1:
				propsView.setVisibility(View.VISIBLE);
				propsView.setText(R.string.tieba_prop_1);
				break;
			case 2:
				propsView.setVisibility(View.VISIBLE);
				propsView.setText(R.string.tieba_prop_2);
				break;
			// The value 4 leaves the props view as it already is, visible or not.
			case 4:
				break;
			default:
				propsView.setVisibility(View.GONE);
				break;
			}
			contentView.setTiebaText(tieba.text);
			// The link movement method lets links in the post text respond to taps.
			contentView.setMovementMethod(LinkMovementMethod.getInstance());
			// 绑定帖子图片
			picsLayout.removeAllViews();
			// picsLayout was cleared just above, so binding again after a reload does not stack a
			// second grid, and a post without pictures leaves it empty.
			if (tieba.pics != null && tieba.pics.size() > 0) {
				final List<String> picList = new ArrayList<String>();

				for (int i = 0; i < tieba.pics.size(); i++) {
					String pic = tieba.pics.get(i).pic;

					// picList holds the large versions, made by swapping _m.jpg for _l.jpg and
					// adding the file server; each grid cell below shows the path as stored and is
					// given the whole picList.
					pic = app.getFileServer() + pic.replace("_m.jpg", "_l.jpg");
					picList.add(pic);
				}

				// 确定图像尺寸
				int imgSize = picList.size() == 1 ? 250 : (picList.size() == 2 ? 180 : 120);

				// Image size shrinks with the count: 1 picture gives 250, 2 give 180, and 3 or
				// more give 120. A new row starts at every index divisible by 3, so 5 pictures
				// make a row of 3 and a row of 2.
				LinearLayout layout = null;// 每行显示3张图片
				for (int i = 0; i < tieba.pics.size(); i++) {
					if (i % 3 == 0) {
						layout = TiebaListAdapter.createPicRow(this);
						picsLayout.addView(layout);
					}

					layout.addView(TiebaListAdapter.createPicImage(this, imageLoader, picList, app.getFileServer()
							+ tieba.pics.get(i).pic, imgSize));
				}
			}
			// Both counts are formatted into string resources with the number as the argument.
			this.commentsView.setText(getString(R.string.tieba_detail_top_comments, tieba.comments));
			this.likesView.setText(getString(R.string.tieba_detail_top_likes, tieba.likes));

			// 绑定用户数据
			if (tieba.ilike == 1) {
				// The like button is selected only when ilike is 1.
				this.likeButton.setSelected(true);
			} else {
				this.likeButton.setSelected(false);
			}
			// 加载评论
			this.commentsLayout.performClick();

			// 本人的帖子
			if (tieba.uid == app.getCurrentUser().uid) {
				// Runs only when the post's uid equals the current user's uid; the comments tab
				// was already clicked just before this, which starts the first comment load.
				new MarkCommentsReadTask(this, tieba.tid).execute();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Branches on the result code, not the request code, so any child screen that finishes
		// with code 3 causes a fresh load of this post; nothing happens if no post is bound yet.
		switch (resultCode) {
		case 3:// activity的返回代码
			// 请求刷新当前帖子
			if (tieba != null) {
				new TiebaLoadTask(this, tieba.tid).execute();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// initViews must run before loadIntentData, because binding a post passed in the intent
		// writes straight into these views.
		setContentView(R.layout.tieba_details);
		// 初始化界面
		initViews();
		initStrings();
		// 初始化标签
		initTitleBar();
		loadIntentData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
