/*
 * Shows a footprint's detail, its likers and its comments, with a comment box and a collapsible
 * emoji panel. onCreate parses the footprint and stops if that fails. It then builds the views and
 * draws the parsed copy before background tasks fetch the detail and likers by fpid and a posted
 * runnable loads the comments. Listener classes in the package hold this activity and read or
 * write its package-level fields, such as commentId, replyMode, beCommentUid and commentCount, so
 * state moves between the menus, the input and the submit button through these fields. The emoji
 * panel opens and closes by switching its layout height between 0 and a pixel height computed
 * once.
 */
package me.zalvidex.footprint;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import me.zalvidex.BaseActivity;
import me.zalvidex.R;
import me.zalvidex.api.JsonUtil;
import me.zalvidex.chat.EmojiPagerAdapter;
import me.zalvidex.cpt.EmojiTextView;
import me.zalvidex.cpt.LoadingDialog;
import me.zalvidex.cpt.xlist.PageController;
import me.zalvidex.cpt.xlist.XListView;
import me.zalvidex.info.Footprint;
import me.zalvidex.info.FootprintComment;
import me.zalvidex.info.FootprintLaud;
import me.zalvidex.utils.DateUtils;

/**
 * One footprint with its likers and comments, and the comment input with the emoji panel. The
 * footprint comes as JSON in the "footprint" extra and is then reloaded from the server.
 */
public class FootprintCommentActivity extends BaseActivity {
	// 表情面板高度(dp)
	private static final int EMOJI_HEIGHT = 200;

	/**
	 * Set once in onCreate. initListView and every refresh method need it, so they only run after
	 * a successful parse.
	 */
	Footprint footprint;

	// 图片加载工具类
	ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * The avatar options show the failure drawable, while imageOptions, used for the footprint
	 * picture, show a transparent stub.
	 */
	private DisplayImageOptions displayOptions;
	private DisplayImageOptions imageOptions;

	// 足迹详情
	private ImageView avatarView;
	private ImageView picView;
	private EmojiTextView textView;
	private TextView timeView;
	private TextView laudText;
	private TextView commentText;
	private LinearLayout laudLayout;

	// 评论列表
	XListView listView;
	PageController pager = new PageController(0, 20);

	// 评论输入
	EditText commentInput;
	InputMethodManager inputManager;
	private ImageView phizButton;
	private ImageButton chatTextButton;
	private LinearLayout emojiLayout;
	/**
	 * Panel height in pixels, computed once from EMOJI_HEIGHT in initInputViews.
	 */
	private int emojiHeight;
	ViewPager viewPager;
	/**
	 * The index matches the emoji pager's page.
	 */
	RadioButton[] tabButtons = new RadioButton[2];

	LoadingDialog submitDialog;

	// 选中的评论
	long commentId;
	// true: 下一次提交是回复
	boolean replyMode = false;
	// 被评论/回复的用户
	long beCommentUid;
	// 评论数
	int commentCount;

	/**
	 * Created along with the activity on the main thread, so posted runnables run there.
	 */
	private Handler handler = new Handler();

	private void initTitleBar() {
		ImageView backButton = (ImageView) findViewById(R.id.btn_left);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new FootprintCommentCloseListener(this));
		setTitleRes(R.string.fp_comment_title);
	}

	private void initDetailViews() {
		avatarView = (ImageView) findViewById(R.id.user_photo);
		picView = (ImageView) findViewById(R.id.fp_pic);
		textView = (EmojiTextView) findViewById(R.id.text);
		timeView = (TextView) findViewById(R.id.time);
		laudText = (TextView) findViewById(R.id.act_laud);
		laudText.setOnClickListener(new FootprintCommentLikeClickListener(this));
		commentText = (TextView) findViewById(R.id.act_comment);
		laudLayout = (LinearLayout) findViewById(R.id.laud_layout);
	}

	private void initListView() {
		listView = (XListView) findViewById(R.id.list_view);
		listView.setHeaderDividersEnabled(false);
		listView.addEmptyView(this);
		// Needs footprint.fpid, so onCreate must call this after parsing the footprint.
		listView.setXListViewListener(new FootprintCommentRefreshListener(this, footprint.fpid, listView));
		listView.setOnItemClickListener(new FootprintCommentItemClickListener(this, listView));
	}

	private void initInputViews() {
		commentInput = (EditText) findViewById(R.id.comment_text);
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		commentInput.setOnTouchListener(new FootprintCommentTouchListener(this));
		phizButton = (ImageView) findViewById(R.id.iv_phiz);
		phizButton.setOnClickListener(new FootprintCommentHideInputListener(this));
		chatTextButton = (ImageButton) findViewById(R.id.chat_act_text);
		chatTextButton.setOnClickListener(new FootprintCommentShowInputListener(this));
		findViewById(R.id.btn_send).setOnClickListener(new FootprintCommentSubmitListener(this));

		emojiLayout = (LinearLayout) findViewById(R.id.emoji_layout);
		// For example, on a screen with density 2.0, 200 dp becomes 400 px.
		emojiHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, EMOJI_HEIGHT,
				getResources().getDisplayMetrics());
		viewPager = (ViewPager) findViewById(R.id.slidetab_pager);
		// The emoji pager writes into commentInput, so the input is looked up first.
		viewPager.setAdapter(new EmojiPagerAdapter(this, commentInput));
		RadioGroup tabGroup = (RadioGroup) findViewById(R.id.slidetab_radio_group);
		tabButtons[0] = (RadioButton) findViewById(R.id.emoji1);
		tabButtons[1] = (RadioButton) findViewById(R.id.emoji2);
		findViewById(R.id.btn_del).setOnClickListener(new FootprintCommentClearListener(this));
		tabGroup.setOnCheckedChangeListener(new FootprintCommentTabListener(this));
		viewPager.setOnPageChangeListener(new FootprintCommentPageListener(this));
		// Page 0 and its radio button start together.
		viewPager.setCurrentItem(0);
		tabButtons[0].setChecked(true);
	}

	private String toImageUrl(String path) {
		// Asks for the medium size and prefixes the file server; a null path stays null.
		if (path == null) {
			return null;
		}
		// For example, "a/1_l.jpg" becomes the file server followed by "a/1_m.jpg"; every
		// occurrence of "_l.jpg" is replaced.
		return app.getFileServer() + path.replace("_l.jpg", "_m.jpg");
	}

	/**
	 * Fills the detail views. The comment count is taken from the footprint.
	 */
	final void showFootprint(Footprint footprint) {
		imageLoader.displayImage(toImageUrl(footprint.pic), avatarView, displayOptions);
		imageLoader.displayImage(toImageUrl(footprint.fpPic), picView, imageOptions);
		textView.setEmojiText(footprint.text);
		timeView.setText(DateUtils.timeAgo(footprint.ct_time, app.getTimeTexts()));
		// Each showing overwrites the count kept locally.
		commentCount = footprint.status_comments;
		updateCommentCount();
		// refreshLauds reads the field footprint, not this parameter, so a caller must store a new
		// footprint in the field first.
		refreshLauds();
	}

	/**
	 * One avatar per liker; a tap opens the liker's profile.
	 */
	final void showLauds(List<FootprintLaud> lauds) {
		// Cleared first, so repeated calls replace the avatars instead of adding to them.
		laudLayout.removeAllViews();
		// Each avatar is a 32 dp square with a 4 dp right margin.
		int size = dpToPx(this, 32);
		int margin = dpToPx(this, 4);
		for (FootprintLaud laud : lauds) {
			ImageView avatar = new ImageView(this);
			avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			params.rightMargin = margin;
			laudLayout.addView(avatar, params);
			String url = laud.pic;
			// Relative paths get the file server prefix, paths that already start with it are kept
			// as they are, and null goes to the loader unchanged.
			if (url != null && !url.startsWith(app.getFileServer())) {
				url = app.getFileServer() + url;
			}
			imageLoader.displayImage(url, avatar, displayOptions,
					new FootprintCommentAvatarListener(this, avatar));
			avatar.setOnClickListener(new FootprintLaudUserClickListener(this, laud));
		}
	}

	/**
	 * Like label "title(n)", selected while the current user likes the footprint.
	 */
	final void refreshLauds() {
		if (footprint.status_like > 0) {
			laudText.setText(getString(R.string.fp_laud_title) + "(" + footprint.status_like + ")");
		} else {
			laudText.setText(R.string.fp_laud_title);
		}
		// Any ilike value other than 1 clears the selected state.
		laudText.setSelected(footprint.ilike == 1);
	}

	final void updateCommentCount() {
		// For example, 3 comments show the title followed by "(3)"; zero or less shows the bare
		// title.
		if (commentCount > 0) {
			commentText.setText(getString(R.string.fp_comment_title) + "(" + commentCount + ")");
		} else {
			commentText.setText(R.string.fp_comment_title);
		}
	}

	final void loadComments() {
		// Posted rather than run inline, so the load starts after the current main-thread work,
		// such as onCreate, has finished.
		handler.post(new FootprintCommentLoadRunnable(this));
	}

	/**
	 * The current laid-out height decides the action, as on the create screen.
	 */
	final void toggleEmojiPanel(boolean show) {
		// Hiding acts only when the panel has height, and showing only when it has none, so a
		// repeated request in the same state does nothing. The height is read from the last layout
		// pass, not from the params.
		if (!show && emojiLayout.getHeight() > 0) {
			phizButton.setVisibility(View.VISIBLE);
			chatTextButton.setVisibility(View.GONE);
			ViewGroup.LayoutParams layoutParams = emojiLayout.getLayoutParams();
			layoutParams.height = 0;
			// Changing the params alone does not resize the view; requestLayout applies the new
			// height.
			emojiLayout.invalidate();
			emojiLayout.requestLayout();
		} else if (show && emojiLayout.getHeight() == 0) {
			// The phiz and text buttons swap, so only one of them is visible at a time.
			phizButton.setVisibility(View.GONE);
			chatTextButton.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams layoutParams = emojiLayout.getLayoutParams();
			layoutParams.height = emojiHeight;
			emojiLayout.invalidate();
			emojiLayout.requestLayout();
		}
	}

	/**
	 * Menu for the user's own comment: delete. commentId is already set by the item listener.
	 */
	final void showOwnCommentMenu(Context context, long cmid) {
		ContextThemeWrapper wrapper = new ContextThemeWrapper(context, android.R.style.Theme_Light);
		String[] values = new String[] { getString(R.string.msg_action_delete) };
		ArrayAdapter<String> menuAdapter = new ArrayAdapter<String>(wrapper,
				android.R.layout.simple_list_item_1, values);
		AlertDialog.Builder builder = new AlertDialog.Builder(wrapper);
		// -1 leaves no row checked when the menu opens.
		builder.setSingleChoiceItems(menuAdapter, -1, new FootprintCommentActionListener(this));
		builder.setNegativeButton(R.string.take_photo_cancel, new FootprintCommentCancelListener(this));
		builder.create().show();
	}

	/**
	 * Menu for another user's comment, in FootprintCommentOptionListener's order: reply, like,
	 * report.
	 */
	final void showCommentMenu(Context context, FootprintComment comment) {
		ContextThemeWrapper wrapper = new ContextThemeWrapper(context, android.R.style.Theme_Light);
		String[] values = new String[] { getString(R.string.msg_action_reply),
				getString(R.string.fp_comment_act_laud), getString(R.string.report) };
		ArrayAdapter<String> menuAdapter = new ArrayAdapter<String>(wrapper,
				android.R.layout.simple_list_item_1, values);
		AlertDialog.Builder builder = new AlertDialog.Builder(wrapper);
		builder.setSingleChoiceItems(menuAdapter, -1, new FootprintCommentOptionListener(this, comment));
		builder.setNegativeButton(R.string.take_photo_cancel, new FootprintCommentDismissListener(this));
		builder.create().show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.footprint_comment);

		// The null check below covers every case in which fromJson returns nothing.
		footprint = JsonUtil.fromJson(getIntent().getStringExtra("footprint"), Footprint.class);
		if (footprint == null) {
			// Opened before the footprint was loaded: there is nothing to show.
			finish();
			return;
		}
		// Comments go to the footprint's author until a reply is chosen.
		beCommentUid = footprint.uid;

		// Built before showFootprint, which passes both option sets to the loader.
		displayOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.def_pic_failure)
				.showImageForEmptyUri(R.drawable.def_pic_failure)
				.cacheOnDisc().cacheInMemory().build();
		imageOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.transparent_background)
				.showImageForEmptyUri(R.drawable.transparent_background)
				.cacheOnDisc().cacheInMemory().build();

		// The order matters: the detail and input views must exist before showFootprint writes
		// into them.
		initTitleBar();
		initDetailViews();
		initListView();
		initInputViews();

		// Draws the intent's copy at once; the two tasks then fetch the detail and the likers by
		// fpid.
		showFootprint(footprint);
		new FootprintDetailLoadTask(this).execute(new Long[] { footprint.fpid });
		new FootprintLaudLoadTask(this).execute(new Long[] { footprint.fpid });
		loadComments();
	}
}
