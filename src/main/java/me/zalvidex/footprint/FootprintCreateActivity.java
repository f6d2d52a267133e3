package me.zalvidex.footprint;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.KeyEvent;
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
import me.zalvidex.cpt.LoadingDialog;
import me.zalvidex.cpt.PhotoPickerActivity;
import me.zalvidex.info.Footprint;

public class FootprintCreateActivity extends PhotoPickerActivity
	implements View.OnClickListener{
	// 展示表情选取的tab面页
	private static final int TAB_COUNT = 2;
	/**
	 * Panel height in dp; initInputBox turns it into pixels once, e.g. 200 dp at a display density
	 * of 2.0 gives 400 px in emojiHeight.
	 */
	private static final int EMOJI_HEIGHT = 200;
	
	protected DisplayImageOptions displayOptions;
	
	/**
	 * Picked images in the order added; onClick stops offering the picker at three, matching the
	 * three avatar blocks.
	 */
	protected ArrayList<String> imagePaths = new ArrayList<String>();
	/**
	 * Three thumbnail slots; updateAvatars indexes them by image position, so imagePaths must hold
	 * at most three entries.
	 */
	protected View[] avatarBlocks;
	
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	LoadingDialog submitDialog;
	
	/**
	 * Created in onCreate before readShareIntent can call refreshImages, which posts to it; a post
	 * while it is still null throws NullPointerException.
	 */
	Handler handler = null; 
	
	Footprint footprint;
	
	/**
	 * Set by the first back press so the next one goes to the superclass; nothing in this class
	 * clears it.
	 */
	private boolean publishPending = false;

	ImageView phizButton;
	ImageView imageButton;
	EditText textInput;
	
	private ImageButton chatTextButton;

	InputMethodManager inputManager;

	private LinearLayout emojiLayout;
	ViewPager emojiPager;
	private RadioGroup emojiTabGroup;

	private ImageView deleteButton;
	RadioButton[] emojiTabs = new RadioButton[TAB_COUNT];
	/**
	 * Pixel height used when the emoji panel is shown; 0 until initInputBox runs.
	 */
	private int emojiHeight;
	
	/**
	 * Turns a content URI into a file path through the DATA column and reads only the first row.
	 * A file URI holds the path itself; a URI the media store does not resolve gives null.
	 */
	private String getPathFromUri(Uri uri){
		if ("file".equals(uri.getScheme())){
			return uri.getPath();
		}
		// managedQuery ties the cursor to the activity's lifecycle, so it is not closed here.
		Cursor cursor = managedQuery(Uri.parse(uri.toString()), 
				new String[]{ MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null || !cursor.moveToFirst()){
			return null;
		}
		int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		return cursor.getString(index);
	}

	/**
	 * Returns a fixed-size list backed by the arguments; add or remove on it throws
	 * UnsupportedOperationException.
	 */
	List<String> toList(String... values){
		return Arrays.asList(values);
	}

	
	/**
	 * Shows or hides the panel by setting its layout height to emojiHeight or 0 and swapping the
	 * emoji button for the keyboard button. getHeight is the last laid-out height, so a call that
	 * matches that state does nothing, e.g. show while the panel is already 400 px tall.
	 */
	final void toggleEmojiPanel(boolean show){
		if (!show && emojiLayout.getHeight() > 0){
			phizButton.setVisibility(View.VISIBLE);
			chatTextButton.setVisibility(View.GONE);
			// The existing params are changed in place; requestLayout below is what makes the new
			// height take effect.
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
	
	/**
	 * Prefills from a share intent: EXTRA_TEXT (plain or styled text) goes into the text box and
	 * EXTRA_STREAM becomes one image, unless no path is found for it. Either extra may be absent.
	 */
	private void readShareIntent(){
		Bundle bundle = getIntent().getExtras();
		if (bundle != null){
			CharSequence text = bundle.getCharSequence(Intent.EXTRA_TEXT);
			if (text != null){
				textInput.setText(text);
			}
			Uri uri = (Uri) bundle.get(Intent.EXTRA_STREAM);
			if (uri != null){
				String path = getPathFromUri(uri);
				if (path != null){
					imagePaths.add("file://" + path);
					refreshImages();
				}
			}
		}
	}
	
	private void initTitleBar(){
        ImageView backButton = (ImageView) this.findViewById(R.id.btn_left);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new FootprintCreateCloseListener(this));
        
        TextView titleText = (TextView) this.findViewById(R.id.title_name);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(R.string.fp_title);
        View saveButton = findViewById(R.id.btn_ok);
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setOnClickListener(new FootprintCreateSubmitListener(this));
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

	/**
	 * The array's runtime type is RelativeLayout[], so each view stored in it must be a
	 * RelativeLayout or the store throws ArrayStoreException.
	 */
	private void initAvatarBlocks(){
		avatarBlocks = new RelativeLayout[3];
        avatarBlocks[0] = findViewById(R.id.avatar_block0);
        avatarBlocks[1] = findViewById(R.id.avatar_block1);
        avatarBlocks[2] = findViewById(R.id.avatar_block2);
	}

	/**
	 * The Handler was made on the main thread in onCreate, so the redraw runs there later instead
	 * of inside the caller.
	 */
	void refreshImages(){
		handler.post(new FootprintCreateRefreshRunnable(this));
	}

	/**
	 * Shows block i for each path i, loads the image into it and gives its cover a listener for
	 * that index, then hides the remaining blocks; e.g. two paths show blocks 0 and 1 and hide
	 * block 2. With an empty list only block 0 is hidden, and blocks 1 and 2 keep their current
	 * visibility.
	 */
	final void updateAvatars(){
		if (imagePaths != null && imagePaths.size() > 0){
			int i = 0;
			ImageView imageView;
			ImageView coverView;
			while (i < imagePaths.size()){
				avatarBlocks[i].setVisibility(View.VISIBLE);
				coverView = (ImageView) avatarBlocks[i].findViewById(R.id.avatar_cover);
				coverView.setVisibility(View.VISIBLE);
				coverView.setOnClickListener(new FootprintCreatePhotoClickListener(this, i));
				imageView = (ImageView) avatarBlocks[i].findViewById(R.id.avatar_imageview);
				imageLoader.displayImage(imagePaths.get(i), imageView, displayOptions
						, new FootprintImageLoadingListener(this, imageView));
				i++;
			}
			for (;i < avatarBlocks.length;){
				avatarBlocks[i].setVisibility(View.GONE);
				i++;
			}
		}		
		if (imagePaths != null && imagePaths.size() == 0){
			avatarBlocks[0].setVisibility(View.GONE);
		}
	}
	
	private void initInputBox(){
        emojiLayout = (LinearLayout) findViewById(R.id.emoji_layout);
		// applyDimension converts dp to pixels using the current display metrics.
		emojiHeight = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, EMOJI_HEIGHT
				, getResources().getDisplayMetrics());
		// Needs textInput, so initInputViews must run before this method.
		textInput.addTextChangedListener(new InputTextWatcher(this));
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Starts with the keyboard hidden so neither keyboard nor emoji panel covers the screen at
		// first.
		inputManager.hideSoftInputFromWindow(textInput.getWindowToken(), 0);
		textInput.setOnTouchListener(new FootprintCreateTouchListener(this));
	}

	private void initEmojiPanel(){
        emojiPager = (ViewPager) findViewById(R.id.slidetab_pager);
        // The adapter writes into textInput, so initInputViews must have run first.
        emojiPager.setAdapter(new EmojiPagerAdapter(this, textInput));

        emojiTabGroup = (RadioGroup) findViewById(R.id.slidetab_radio_group);
        emojiTabs[0] = (RadioButton) findViewById(R.id.emoji1);
        emojiTabs[1] = (RadioButton) findViewById(R.id.emoji2);

        deleteButton = (ImageView)findViewById(R.id.btn_del);
        deleteButton.setOnClickListener(new FootprintCreateBackspaceListener(this));
        // Registered before the initial selection below, so checking tab 0 also reaches this
        // listener.
        emojiTabGroup.setOnCheckedChangeListener(new FootprintCreateTabCheckListener(this));
        emojiPager.setOnPageChangeListener(new FootprintCreatePageListener(this));
        emojiPager.setCurrentItem(0);
        emojiTabs[0].setChecked(true);
	}

	@Override
	public void onImageReady(String imagePath){
		// A null path from the picker is ignored; the three-image cap is enforced in onClick
		// before the picker is offered, not here.
		if (imagePath != null){
			String uri = "file://" + imagePath;
			imagePaths.add(uri);
			refreshImages();
		}
	}

	@Override
	public void onClick(View v){
		switch (v.getId()){
			case R.id.iv_phiz:
				// The keyboard is hidden before the panel grows so the two do not show at once.
				inputManager.hideSoftInputFromWindow(textInput.getWindowToken(), 0);
				toggleEmojiPanel(true);
				break;
			case R.id.chat_act_text:
				inputManager.showSoftInput(textInput, InputMethodManager.SHOW_IMPLICIT);
				toggleEmojiPanel(false);
				break;
			case R.id.iv_img:
				// At three images the source dialog is skipped and a toast shows instead.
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
		footprint = new Footprint();
		handler = new Handler();

		// Order matters: initInputViews sets textInput for initInputBox and initEmojiPanel, and
		// readShareIntent runs last because it writes into textInput and may post a refresh to
		// handler.
		initTitleBar();
		initInputViews();
		initInputBox();
		initEmojiPanel();
		initAvatarBlocks();
		readShareIntent();
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Returning true for the first back press consumes it, so the default back handling does
        // not run.
        boolean used = true;
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
            	if (!publishPending){
	                Toast.makeText(this, R.string.fp_publish_edit_back, Toast.LENGTH_SHORT).show();
	                publishPending = true;
            	} else {
                    used = super.onKeyDown(keyCode, event);
            	}
                break;
            default:
                used = super.onKeyDown(keyCode, event);
        }
        return used;
    }	
}
