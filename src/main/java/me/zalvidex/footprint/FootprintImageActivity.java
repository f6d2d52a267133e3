/*
 * Shows one footprint's pictures in a swipeable pager with its text, picture count, and laud and
 * comment labels. onCreate builds the views and display options, then loadFootprint reads the
 * "fpid" extra and starts FootprintImageLoadTask with it. showFootprint fills the pager and text
 * from a Footprint, while updateLaudView and updateCommentView read the footprint field. Every
 * touch is also passed to a GestureDetector before normal dispatch.
 */
package me.zalvidex.footprint;

import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

import me.zalvidex.R;
import me.zalvidex.BaseImageActivity;
import me.zalvidex.cpt.EmojiTextView;
import me.zalvidex.cpt.imageView.ImagePagerAdapter;
import me.zalvidex.cpt.imageView.ImageViewPager;
import me.zalvidex.info.Footprint;

public class FootprintImageActivity extends BaseImageActivity{
    private DisplayImageOptions displayOptions;
	
	String [] picUrls;
	List<String> textList;
	
	Footprint footprint;
	private long footprintId;
	
	TextView indexText;
	ImageViewPager imagePager;
	RelativeLayout tabBar;
	RelativeLayout bottomBar;
	RelativeLayout llBottomBar;
	private TextView countText;
	private TextView laudText;
	private TextView reportText;
	private TextView commentText;
	EmojiTextView detailText;
	private ImageView backButton;
	private ImageView downloadButton;
	
	boolean barsVisible = true;
	
    View.OnClickListener backListener = new FootprintImageCloseListener(this);
    View.OnClickListener downloadListener = new FootprintImageSaveListener(this);
    Handler pageHandler = new FootprintImageHandler(this);

    /**
     * Builds full picture URLs: a path not already starting with the file server prefix gets it
     * prepended, e.g. "/p/1.jpg" becomes server + "/p/1.jpg". updateLaudView and updateCommentView
     * read the footprint field rather than this argument, so the field must already hold the
     * footprint being shown.
     */
    void showFootprint(Footprint footprint){
		textList = footprint.text_list;
		List<String> picList = new ArrayList<String>();
		for (String pic : footprint.pic_list){
			if (!pic.startsWith(app.getFileServer())){
				picList.add(app.getFileServer() + pic);
			} else {
				picList.add(pic);
			}
		}
		picUrls = picList.toArray(new String[0]);
		detailText.setEmojiText(footprint.text);
		ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(
					this, picUrls, imageLoader, displayOptions);
		pagerAdapter.setOnPageSelectedListener(new FootprintImagePageListener(this));
		ImageViewPager pager = (ImageViewPager) findViewById(R.id.pager);
		// Keeps up to three pages on each side of the current one alive.
		pager.setOffscreenPageLimit(3);
		pager.setAdapter(pagerAdapter);

		// The count is the number of pictures after URL building, shown as plain digits.
		countText.setText(String.valueOf(picUrls.length));

		updateLaudView();
		updateCommentView();
	}
    
	private GestureDetector gestureDetector;

	private void initViews(){
		// Must be set before any touch arrives, since dispatchTouchEvent uses it without a null
		// check.
		gestureDetector = new GestureDetector(this, new FootprintImageTapGestureListener(this));
		/** Init Values **/

        displayOptions = new DisplayImageOptions.Builder()
        .showImageForEmptyUri(R.drawable.def_pic_failure)
        .cacheOnDisc()
        .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
        .build();
		
		/** Init Views **/

		imagePager = (ImageViewPager) findViewById(R.id.pager);
		indexText = (TextView) findViewById(R.id.index);
		bottomBar = (RelativeLayout) findViewById(R.id.bottom);
		llBottomBar = (RelativeLayout) findViewById(R.id.ll_bottom);
		tabBar = (RelativeLayout) findViewById(R.id.tab);
		countText = (TextView) findViewById(R.id.count);
		commentText = (TextView) findViewById(R.id.act_comment);
		laudText = (TextView) findViewById(R.id.act_laud);
		reportText = (TextView) findViewById(R.id.act_report);
		
        downloadButton = (ImageView) findViewById(R.id.download);
        downloadButton.setOnClickListener(downloadListener);
		
		
		detailText = (EmojiTextView) findViewById(R.id.detail);

        backButton = (ImageView) findViewById(R.id.btn_back);
        backButton.setOnClickListener(backListener);

		laudText.setOnClickListener(new FootprintImageLaudListener(this));		
		reportText.setOnClickListener(new FootprintImageReportListener(this));
	}

	/**
	 * getLong returns 0 when "fpid" is missing, and without extras footprintId stays 0; the load
	 * task still runs with that value.
	 */
	private void loadFootprint(){
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null){
			footprintId = bundle.getLong("fpid");
		}
		new FootprintImageLoadTask(this).execute(footprintId);
	}


	/**
	 * The count is added in brackets only when above 0, e.g. 5 gives the title followed by "(5)";
	 * the selected state is on only when ilike is exactly 1, and any other value clears it.
	 */
	final void updateLaudView(){
		if (footprint.status_like > 0){
			StringBuilder builder = new StringBuilder();
			builder.append(this.getString(R.string.fp_laud_title));
			builder.append("(").append(footprint.status_like).append(")");
			laudText.setText(builder.toString());
		}else{
			laudText.setText(R.string.fp_laud_title);
		}
		if (footprint.ilike == 1){
			laudText.setSelected(true);
		}else{
			laudText.setSelected(false);
		}
	}
	
	/**
	 * The detector sees every touch first and its result is ignored, so taps are noticed even when
	 * a child view consumes the event.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev){
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}
	
	/**
	 * Same label format as updateLaudView; each call replaces the click listener with a new one.
	 */
	public void updateCommentView(){
		if (footprint.status_comments > 0){
			StringBuilder builder = new StringBuilder();
			builder.append(this.getString(R.string.fp_comment_title));
			builder.append("(").append(footprint.status_comments).append(")");
			commentText.setText(builder.toString());
		}else{
			commentText.setText(R.string.fp_comment_title);
		}
		commentText.setOnClickListener(new FootprintImageCommentListener(this));
	}
	
	@Override
	protected void onCreate(Bundle bundle){
		super.onCreate(bundle);
		this.setContentView(R.layout.footprint_image_page);
		// initViews runs first so the views and display options exist before loading starts.
		initViews();
		loadFootprint();
	}
}
