/*
 * Screen for composing a new post: a text box with a length counter, a collapsible emoji panel,
 * picked photos shown as thumbnails, and a category chosen from a dialog. onCreate finds the
 * views, then loads labels, sets up the title bar, input handling and the emoji pager, and finally
 * starts a background task that loads categories. Photos arrive through onImageReady, which
 * appends to picPaths and rebuilds the whole thumbnail row, and every thumbnail's click listener
 * gets that same list. The button, text and touch handlers are separate listener classes, and each
 * one receives this activity.
 */
package me.zalvidex.tieba;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import me.zalvidex.R;
import me.zalvidex.chat.EmojiPagerAdapter;
import me.zalvidex.chat.StringListAdapter;
import me.zalvidex.cpt.BaseDialog;
import me.zalvidex.cpt.LoadingDialog;
import me.zalvidex.cpt.PhotoPickerActivity;
import me.zalvidex.info.TiebaCategory;

public class TiebaCreateActivity extends PhotoPickerActivity {
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	List<TiebaCategory> categories;
	String content;
	long categoryId;
	/**
	 * Becomes true on the first back key press; while it is false, onKeyDown swallows the back key
	 * and shows a warning toast instead.
	 */
	private boolean backPressed = false;
	LoadingDialog thumbnailCache;
	// 表情
	ViewPager emojiPager;
	ImageView phizButton, albumButton;
	EditText contentEdit; // 输入文本框
	TextView textLenView, categoryView;
	LinearLayout picsLayout;
	// 缩略图和大图标签
	String photoViewLabel, photoRemoveLabel;
	// 底部widget
	RadioButton[] emojiRadios = new RadioButton[2];
	private ImageButton textButton; // 工具栏中文本按钮
	private ImageView deleteButton; // 输入框上水平的删除按钮
	/**
	 * Open height of the emoji panel in pixels, computed in initInput from 200dp; the panel is
	 * closed by setting its height to 0.
	 */
	private int emojiHeight; // 表情主机高度
	private LinearLayout emojiLayout; // 表情主机布局
	private RadioGroup tabRadioGroup; // 输入框水平tab
	// 图片
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.def_pic)
			.showImageForEmptyUri(R.drawable.def_pic).cacheOnDisc().build();
	List<String> dialogItems = new ArrayList<String>(); // 弹出对话框的条目文字
	/**
	 * File URIs of picked photos in the order they were added; renderPics rebuilds the thumbnail
	 * row from this list.
	 */
	List<String> picPaths = new ArrayList<String>();
	InputMethodManager inputMethodManager;
	Handler handler = new Handler();
	boolean submitting = false;

	// 渲染图片缩略图
	void renderPics(List<String> pics) {
		// A null list leaves the current thumbnails in place rather than clearing them.
		if (pics == null) {
			return;
		}
		// Clearing first makes each call a full rebuild, so calling it again after an append does
		// not duplicate earlier thumbnails.
		picsLayout.removeAllViews();

		for (int i = 0; i < pics.size(); i++) {
			String path = pics.get(i);
			ImageView view = createThumb(pics, path);
			picsLayout.addView(view);
		}
	}

	// 显示或隐藏表情面板
	void updateEmojiPanel(boolean show) {
		// The measured height serves as the open/closed state, so a request that matches the
		// current state does nothing; for example, hiding a panel that is already 0 high leaves
		// the buttons and layout alone.
		if (!show && emojiLayout.getHeight() > 0) {
			// Hiding shows the emoji button and hides the text button, and opening does the
			// reverse, so only the button that switches mode is visible.
			phizButton.setVisibility(View.VISIBLE);
			textButton.setVisibility(View.GONE);

			// Changing the height in the layout params resizes the panel, and requestLayout makes
			// the parent measure again so the change takes effect.
			ViewGroup.LayoutParams params = emojiLayout.getLayoutParams();
			params.height = 0;
			emojiLayout.invalidate();
			emojiLayout.requestLayout();

		} else if (show && emojiLayout.getHeight() == 0) {
			phizButton.setVisibility(View.GONE);
			textButton.setVisibility(View.VISIBLE);

			ViewGroup.LayoutParams params = emojiLayout.getLayoutParams();
			// Restores the height computed in initInput; for example, on a screen with density 2.0
			// this is 400 pixels.
			params.height = emojiHeight;
			emojiLayout.invalidate();
			emojiLayout.requestLayout();
		}
	}

	private void loadLabels() {
		photoViewLabel = getString(R.string.tieba_create_photo_view);
		photoRemoveLabel = getString(R.string.tieba_create_photo_remove);
	}

	private void initTitleBar() {
		setTitleRes(R.string.tieba_create_title);

		// 设置返回按钮事件
		View backView = this.findViewById(R.id.btn_back);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(new TiebaCreateBackClickListener(this));

		// 设置确定事件
		TextView doneView = (TextView) findViewById(R.id.btn_ok);
		doneView.setVisibility(View.VISIBLE);
		doneView.setOnClickListener(new TiebaCreateSubmitClickListener(this));
	}

	// 初始化界面
	private void initViews() {
		textButton = (ImageButton) findViewById(R.id.act_text);
		textButton.setOnClickListener(new TiebaCreateTextClickListener(this));

		phizButton = (ImageView) findViewById(R.id.act_phiz);
		phizButton.setOnClickListener(new TiebaCreatePhizClickListener(this));

		albumButton = (ImageView) findViewById(R.id.act_album);
		albumButton.setOnClickListener(new TiebaCreateAlbumClickListener(this));

		contentEdit = (EditText) findViewById(R.id.text);

		textLenView = (TextView) findViewById(R.id.text_len);

		categoryView = (TextView) findViewById(R.id.tv_category);
		categoryView.setOnClickListener(new TiebaCreateCategoryClickListener(this));
		picsLayout = (LinearLayout) findViewById(R.id.pics);
	}

	// Init the input keyboard
	private void initInput() {
		emojiLayout = (LinearLayout) findViewById(R.id.emoji_layout);
		// Converts 200dp to pixels for the current screen; the int cast drops any fraction.
		emojiHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources()
				.getDisplayMetrics());

		// 文本框事件
		contentEdit.addTextChangedListener(new TiebaCreateTextWatcher(this));

		// 取消软键盘
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Asks the input method to close the soft keyboard so the screen does not open with it.
		inputMethodManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);

		contentEdit.setOnTouchListener(new TiebaCreateEditTouchListener(this));
	}

	// 表情pager
	private void initEmojiPager() {
		emojiPager = (ViewPager) findViewById(R.id.slidetab_pager);
		// The adapter is given contentEdit, so initViews must run before this method.
		emojiPager.setAdapter(new EmojiPagerAdapter(this, contentEdit));

		// 表情事件
		tabRadioGroup = (RadioGroup) findViewById(R.id.slidetab_radio_group);

		emojiRadios[0] = (RadioButton) findViewById(R.id.emoji1);
		emojiRadios[1] = (RadioButton) findViewById(R.id.emoji2);

		// 删除
		deleteButton = (ImageView) findViewById(R.id.btn_del);
		deleteButton.setOnClickListener(new TiebaCreateEmojiDeleteClickListener(this));

		tabRadioGroup.setOnCheckedChangeListener(new TiebaCreateEmojiTabChangeListener(this));

		emojiPager.setOnPageChangeListener(new TiebaCreateEmojiPageChangeListener(this));

		// Starting on page 0 with the first radio button checked keeps the tab strip and the pager
		// in step at launch.
		emojiPager.setCurrentItem(0);
		emojiRadios[0].setChecked(true);
	}

	// 创建图片
	protected ImageView createThumb(List<String> pics, String path) {
		ImageView view = newThumbView();
		// 设置缩略图
		imageLoader.displayImage(path, view, imageOptions);

		// 设置点击事件
		view.setOnClickListener(createPicClickListener(pics, path));

		return view;
	}

	@Override
	public void onImageReady(String path) {
		if (path != null) {
			path = "file://" + path;
			picPaths.add(path);
			// Re-renders every thumbnail, not just the new one.
			renderPics(picPaths);
		}
	}

	// 图片点击事件
	protected View.OnClickListener createPicClickListener(final List<String> pics, final String path) {
		return new TiebaCreatePicClickListener(this, pics, path);
	}

	// 显示一个对话框用于选择帖子类别
	protected void showCategoryDialog(Context context) {
		final Dialog dialog = new BaseDialog(this);
		dialog.setCanceledOnTouchOutside(true);

		dialog.setContentView(R.layout.common_dialog_generic);
		// The generic dialog's title is hidden, and its content area is emptied and refilled with
		// a simple list layout.
		LinearLayout dialogLayout = (LinearLayout) dialog.findViewById(R.id.dialog_layout_content);
		View titleView = dialog.findViewById(R.id.dialog_layout_title);
		titleView.setVisibility(View.GONE);
		// 重新加载对话框内容
		dialogLayout.removeAllViews();
		dialogLayout.addView(LayoutInflater.from(this).inflate(R.layout.include_dialog_simplelist, null));
		// 对话框
		ListView listView = (ListView) dialogLayout.findViewById(R.id.list_view);
		// Entries come from dialogItems, so that list must be filled before the dialog opens; the
		// item listener also receives the dialog.
		listView.setAdapter(new StringListAdapter(this, dialogItems));
		listView.setOnItemClickListener(new TiebaCreateCategoryItemClickListener(this, dialog));
		dialog.show();
	}

	// 130x130 的缩略图视图，带边距和背景
	protected ImageView newThumbView() {
		ImageView image = new ImageView(this);

		// Size and margins are raw pixels, not dp, so thumbnails look smaller on denser screens.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(130, 130);
		params.setMargins(5, 5, 5, 5);

		image.setLayoutParams(params);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		image.setBackgroundResource(R.drawable.photo_bg);

		return image;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// initViews must come first, because initInput and initEmojiPager use contentEdit, which
		// it finds.
		setContentView(R.layout.tieba_create);

		// 初始化界面
		initViews();

		// 标签和文字
		loadLabels();

		// 初始化菜单
		initTitleBar();

		initInput();

		// 初始化表情pager
		initEmojiPager();

		// Category loading starts last, as a background task, after every view and listener is in
		// place.
		new TiebaCreateCategoryLoadTask(this).execute(new String[0]);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 确认返回事件
		boolean result = false;
		// The first back press only shows a toast, sets backPressed and returns false without
		// passing the event to super; every later key event, including back, goes to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && !backPressed) {
			Toast.makeText(this, R.string.tieba_create_detail_back, Toast.LENGTH_SHORT).show();
			backPressed = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
