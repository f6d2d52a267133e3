/*
 * Shows a swipeable pager of images, given as a string-array extra, starting at a requested index.
 * onCreate resolves each address against the app's file server and clamps the start index. It then
 * builds an ImagePagerAdapter that loads with the shared image loader and these display options.
 * The adapter's page-selection callback, the back and download buttons, the page handler and the
 * tap gesture listener each receive this activity, and the fields without private access are
 * reachable from those same-package helpers.
 */
package me.zalvidex.cpt;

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

import me.zalvidex.BaseImageActivity;
import me.zalvidex.R;
import me.zalvidex.cpt.imageView.ImagePagerAdapter;
import me.zalvidex.cpt.imageView.ImageViewPager;

/** 查看大图的Activity */
public class ImagePagerActivity extends BaseImageActivity {
	String[] imageUrls;
	private int currentIndex;
	TextView indexView;
	private TextView countView;
	private TextView titleView;
	private ImageView backButton;
	private ImageView downloadButton;
	RelativeLayout topBar;
	RelativeLayout bottomBar;
	ImageViewPager viewPager;
	private DisplayImageOptions displayOptions;
	boolean barsVisible = true;
	View.OnClickListener backListener = new ImagePagerCloseClickListener(this);
	View.OnClickListener downloadListener = new DownloadClickListener(this);
	Handler pagerHandler = new PageNumberHandler(this);
	private GestureDetector gestureDetector;

	private void initViews() {
		gestureDetector = new GestureDetector(this, new ImagePagerTapToggleListener(this));
		viewPager = (ImageViewPager) findViewById(R.id.pager);
		indexView = (TextView) findViewById(R.id.index);
		countView = (TextView) findViewById(R.id.count);
		titleView = (TextView) findViewById(R.id.title_name);
		backButton = (ImageView) findViewById(R.id.btn_back);
		downloadButton = (ImageView) findViewById(R.id.download);
		topBar = (RelativeLayout) findViewById(R.id.top);
		bottomBar = (RelativeLayout) findViewById(R.id.bottom);

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch reaches the gesture detector before normal dispatch, so taps are seen even
		// when the pager consumes them.
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_page);

		Bundle bundle = getIntent().getExtras();
		imageUrls = bundle.getStringArray("imgUrl");
		String baseUrl = app.getFileServer();
		if (imageUrls != null && imageUrls.length > 0) {
			/** 对图片地址进行处理。 */
			String[] urls = new String[imageUrls.length];
			for (int i = 0; i < urls.length; i++) {
				if (imageUrls[i].startsWith(baseUrl)
						|| imageUrls[i].startsWith("file://")) {
					urls[i] = imageUrls[i];
				} else {
					urls[i] = baseUrl + imageUrls[i];
				}
			}
			imageUrls = urls;
		}
		currentIndex = bundle.getInt("pagerIndex", 0);
		// An index outside the array falls back to the first image; this reads imageUrls.length,
		// so the intent must supply the array.
		currentIndex = (currentIndex < 0 || currentIndex >= imageUrls.length) ? 0 : currentIndex;
		// Empty addresses show the failure drawable; images are cached on disc and decoded with an
		// integer sample size.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.def_pic_failure).cacheOnDisc()
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
		initViews();

		ImagePagerAdapter adapter = new ImagePagerAdapter(this, imageUrls,
				imageLoader, displayOptions);
		adapter.setOnPageSelectedListener(new PageSwitchListener(this));
		// Keeps up to three pages on each side of the current one alive.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(currentIndex);
		countView.setText(String.valueOf(imageUrls.length));
		backButton.setOnClickListener(backListener);
		downloadButton.setOnClickListener(downloadListener);
	}
}
