package me.zalvidex.footprint;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.zalvidex.R;
import me.zalvidex.chat.EmojiPagerAdapter;
import me.zalvidex.cpt.ThumbnailHandler;

/**
 * Adds pictures and text to one of the user's own footprints ("fpid" and "pid" extras). Same
 * screen as FootprintCreateActivity: up to three pictures, each in one of the avatarBlocks.
 */
public class FootprintAddMoreActivity extends ThumbnailHandler
	implements View.OnClickListener{
	// 展示表情选取的tab面页
	private static final int TAB_COUNT = 2;
	// 表情面板高度(dp)
	private static final int EMOJI_HEIGHT = 200;

	protected DisplayImageOptions displayOptions;

	ArrayList<String> imagePaths = new ArrayList<String>();
	protected View[] avatarBlocks;

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	Handler handler = null;

	long fpid;
	long pid;

	ImageView phizButton;
	ImageView imageButton;
	EditText textInput;

	private ImageButton chatTextButton;

	InputMethodManager inputManager;

	private LinearLayout emojiLayout;
	ViewPager emojiPager;
	private RadioGroup emojiTabGroup;

	RadioButton[] emojiTabs = new RadioButton[TAB_COUNT];
	private int emojiHeight;

	List<String> toItemList(String... values){
		return Arrays.asList(values);
	}

	/**
	 * The current laid-out height decides the action, so repeating the same flag does nothing.
	 */
	final void toggleEmojiPanel(boolean show){
		if (!show && emojiLayout.getHeight() > 0){
			phizButton.setVisibility(View.VISIBLE);
			chatTextButton.setVisibility(View.GONE);
			ViewGroup.LayoutParams layoutParams = emojiLayout.getLayoutParams();
			layoutParams.height = 0;
			emojiLayout.invalidate();
			emojiLayout.requestLayout();
		} else if (show && emojiLayout.getHeight() == 0){
			phizButton.setVisibility(View.GONE);
			chatTextButton.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams layoutParams = emojiLayout.getLayoutParams();
			layoutParams.height = emojiHeight;
			emojiLayout.invalidate();
			emojiLayout.requestLayout();
		}
	}

	private void initTitleBar(){
        ImageView backButton = (ImageView) this.findViewById(R.id.btn_left);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new FootprintAddMoreCancelListener(this));

        TextView titleText = (TextView) this.findViewById(R.id.title_name);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(R.string.fp_add_more_title);
        View saveButton = findViewById(R.id.btn_ok);
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setOnClickListener(new FootprintAddMoreSubmitListener(this));
	}

	private void initInputViews(){
        phizButton = (ImageView) findViewById(R.id.iv_phiz);
        imageButton = (ImageView) findViewById(R.id.iv_img);
        textInput = (EditText) findViewById(R.id.footprint_text);
        chatTextButton = (ImageButton) findViewById(R.id.chat_act_text);
        chatTextButton.setOnClickListener(this);
        phizButton.setOnClickListener(this);
        imageButton.setOnClickListener(this);
	}

	private void initInputBox(){
        emojiLayout = (LinearLayout) findViewById(R.id.emoji_layout);
		emojiHeight = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, EMOJI_HEIGHT
				, getResources().getDisplayMetrics());
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Keeps the keyboard closed when the screen opens.
		inputManager.hideSoftInputFromWindow(textInput.getWindowToken(), 0);
		textInput.setOnTouchListener(new FootprintAddMoreTouchListener(this));
	}

	private void initEmojiPanel(){
        emojiPager = (ViewPager) findViewById(R.id.slidetab_pager);
        emojiPager.setAdapter(new EmojiPagerAdapter(this, textInput));

        emojiTabGroup = (RadioGroup) findViewById(R.id.slidetab_radio_group);
        emojiTabs[0] = (RadioButton) findViewById(R.id.emoji1);
        emojiTabs[1] = (RadioButton) findViewById(R.id.emoji2);

        findViewById(R.id.btn_del).setOnClickListener(new FootprintAddMoreClearListener(this));
        emojiTabGroup.setOnCheckedChangeListener(new EmojiTabCheckListener(this));
        emojiPager.setOnPageChangeListener(new EmojiTabPageChangeListener(this));
        // Starts on page 0 with its radio button checked, so the pager and the tab group agree.
        emojiPager.setCurrentItem(0);
        emojiTabs[0].setChecked(true);
	}

	private void initAvatarBlocks(){
		// Three blocks, matching the three-image limit checked in onClick.
		avatarBlocks = new RelativeLayout[3];
        avatarBlocks[0] = findViewById(R.id.avatar_block0);
        avatarBlocks[1] = findViewById(R.id.avatar_block1);
        avatarBlocks[2] = findViewById(R.id.avatar_block2);
	}

	/**
	 * Redraws the pictures on the main thread.
	 */
	final void refreshImages(){
		handler.post(new FootprintAddMoreRefreshRunnable(this));
	}

	/**
	 * Shows one block per path and hides the rest. Each picture's cover carries its index, so a
	 * tap opens the pager there and a long press offers to delete it.
	 */
	final void refreshView(){
		int i = 0;
		while (i < imagePaths.size()){
			avatarBlocks[i].setVisibility(View.VISIBLE);
			ImageView coverView = (ImageView) avatarBlocks[i].findViewById(R.id.avatar_cover);
			coverView.setVisibility(View.VISIBLE);
			coverView.setTag(new FootprintPicTag(this, i, imagePaths));
			coverView.setOnClickListener(new ImageThumbClickListener(this));
			coverView.setOnLongClickListener(new FootprintPicLongClickListener(this));
			ImageView imageView = (ImageView) avatarBlocks[i].findViewById(R.id.avatar_imageview);
			imageLoader.displayImage(imagePaths.get(i), imageView, displayOptions
					, new FootprintImageLoadListener(this, imageView));
			i++;
		}
		for (;i < avatarBlocks.length;){
			avatarBlocks[i].setVisibility(View.GONE);
			i++;
		}
	}

	@Override
	public void onImageReady(String imagePath){
		if (imagePath != null){
			imagePaths.add("file://" + imagePath);
			refreshImages();
		}
	}

	@Override
	public void onClick(View v){
		switch (v.getId()){
			case R.id.iv_phiz:
				inputManager.hideSoftInputFromWindow(textInput.getWindowToken(), 0);
				toggleEmojiPanel(true);
				break;
			case R.id.chat_act_text:
				inputManager.showSoftInput(textInput, InputMethodManager.SHOW_IMPLICIT);
				toggleEmojiPanel(false);
				break;
			case R.id.iv_img:
				// The limit of three matches the three avatar blocks.
				if (imagePaths.size() < 3){
					showSourceDialog(this);
				} else {
					Toast.makeText(this, R.string.fp_pic_num, Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle bundle){
		super.onCreate(bundle);
		setContentView(R.layout.footprint_add);
		handler = new Handler();

		Bundle extras = getIntent().getExtras();
		if (extras != null){
			fpid = extras.getLong("fpid");
			pid = extras.getLong("pid");
		}

		initTitleBar();
		initInputViews();
		initInputBox();
		initEmojiPanel();
		initAvatarBlocks();
	}
}
