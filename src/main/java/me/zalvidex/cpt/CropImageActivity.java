/*
 * Shows a local image, scaled down to about screen size and rotated by its EXIF orientation, in an
 * ImageView that the user drags and pinch-zooms through a shared imageMatrix. onCreate reads the
 * path and the crop flag from the intent, measures the screen, then loads and centers the bitmap.
 * It then wires the touch handler and the button listeners, each of which is built with this
 * activity. When cropping is enabled a CropView overlays a square frame; captureCropBitmap grabs
 * the whole window's drawing cache and cuts out that square, and onClick sends it as JPEG bytes to
 * PhotoPickerActivity.
 */
package me.zalvidex.cpt;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import me.zalvidex.BaseActivity;
import me.zalvidex.R;

/**
 * 图片裁剪界面
 */
public class CropImageActivity extends BaseActivity implements View.OnTouchListener {

	int bitmapWidth;
	int bitmapHeight;
	int screenWidth;
	int screenHeight;
	String thumbnailPath;
	ImageView imageView;
	CropView cropView;
	RelativeLayout titleBar;
	LinearLayout functionBar;
	LinearLayout adjusterLayout;
	Bitmap sourceBitmap;

	GestureDetector gestureDetector;
	Button rotateButton;
	Button zoomInButton;
	Button zoom100Button;
	Button zoomOutButton;
	Button functionButton;
	/**
	 * Current transform of imageView; touch handling and centerImage both edit it in place, and it
	 * reaches the view only through setImageMatrix.
	 */
	Matrix imageMatrix = new Matrix();
	/**
	 * Snapshot of imageMatrix taken when a drag or pinch starts; each move restarts from it so
	 * offsets and scales do not compound.
	 */
	Matrix savedMatrix = new Matrix();

	boolean needCrop;
	/**
	 * 0 means no gesture, 1 a one-finger drag, 2 a two-finger zoom.
	 */
	int touchMode = 0;
	PointF lastPoint = new PointF();
	PointF midPoint = new PointF();
	/**
	 * Finger distance at the moment the second finger went down; the zoom ratio divides by it.
	 */
	float oldDistance = 1f;
	boolean barsVisible = true;

	View.OnClickListener functionListener = new CropSaveListener(
			this);

	View.OnClickListener rotateListener = new RotateClickListener(
			this);

	View.OnClickListener zoomInListener = new ZoomInClickListener(
			this);

	View.OnClickListener zoom100Listener = new ResetClickListener(
			this);

	View.OnClickListener zoomOutListener = new ZoomOutClickListener(
			this);

	/**
	 * Distance between the first two pointers; call only when the event carries at least two.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	private Bitmap loadScaledBitmap(String imageUri) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		Bitmap bitmap;
		Matrix matrix = new Matrix();

		// 仅读取Bitmap宽高度不载入到内存中
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this call only fills outWidth and outHeight, so the scale
		// can be chosen before any pixels are allocated.
		BitmapFactory.decodeFile(imageUri, options);

		// Each ratio is rounded up, e.g. a 4000x3000 image on a 1080x1920 screen gives widthScale
		// 4 and heightScale 2; both exceed 1, so the smaller, 2, becomes inSampleSize. Only images
		// larger than the screen in both directions are subsampled.
		int widthScale = (int) Math.ceil((float) options.outWidth
				/ screenWidth);
		int heightScale = (int) Math.ceil((float) options.outHeight
				/ screenHeight);

		// 如果有缩放的情况，则计算缩放值
		if (widthScale > 1 && heightScale > 1) {
			// 设置成计算的缩放值读取图片，取宽高缩放值中较小者
			options.inSampleSize = widthScale >= heightScale ? heightScale
					: widthScale;
		}

		// 传递false，将图片存储到内存中
		options.inJustDecodeBounds = false;
		bitmap = BitmapFactory.decodeFile(imageUri, options);

		// 缩放后的图片的宽、高度
		bitmapWidth = bitmap.getWidth();
		bitmapHeight = bitmap.getHeight();

		// bitmapWidth and bitmapHeight hold the decoded size before this rotation, so for a 90 or
		// 270 degree image they are swapped relative to the returned bitmap.
		matrix.setRotate(readExifRotation(imageUri));
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight,
				matrix, true);

		return bitmap;
	}

	private void initViews() {
		rotateButton = (Button) findViewById(R.id.cropimage_rotate);
		imageView = (ImageView) findViewById(R.id.cropimage_iv);
		zoomOutButton = (Button) findViewById(R.id.cropimage_zoomout);
		zoomInButton = (Button) findViewById(R.id.cropimage_zoomin);
		zoom100Button = (Button) findViewById(R.id.cropimage_zoom100);
		functionButton = (Button) findViewById(R.id.cropimage_function_btn);
		titleBar = (RelativeLayout) findViewById(R.id.title_bar);
		adjusterLayout = (LinearLayout) findViewById(R.id.cropimage_ajuster_select);
		functionBar = (LinearLayout) findViewById(R.id.cropimage_function_bar);
	}

	private void initTitleBar() {
		findViewById(R.id.title_bar).setBackgroundColor(
				getResources().getColor(R.color.crop_bar));
		View btnBack = findViewById(R.id.btn_back);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new CropCloseClickListener(this));
	}

	private void readIntentExtras() {
		Bundle bundle = getIntent().getExtras();
		// Requires the launching intent to carry extras: the image path under thumbnail and the
		// crop flag under crop, which defaults to false.
		thumbnailPath = bundle.getString("thumbnail");
		needCrop = bundle.getBoolean("crop");
	}

	/**
	 * 获取截图数据
	 * 
	 * @return
	 */
	final Bitmap captureCropBitmap() {
		// The status bar height is refreshed first because the crop rectangle's top is offset by
		// it to turn CropView coordinates into window coordinates.
		updateStatusBarHeight();
		Bitmap bitmap = captureDecorView();
		// Requires cropView, which onCreate assigns only when needCrop is true. The square's side
		// follows the CropView width and its top is centered vertically in the CropView, matching
		// the frame CropView draws.
		int cropHeight = cropView.getWidth();
		// 截取裁剪框内的正方形区域
		return Bitmap.createBitmap(bitmap, 6, (cropView.getHeight()
				- cropHeight) / 2 + 1 + statusBarHeight, cropHeight - 11,
				cropHeight - 1);
	}

	int statusBarHeight = 0;

	private void updateStatusBarHeight() {
		Rect rect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		// The top of the visible display frame is the space the status bar takes above the window
		// content.
		statusBarHeight = rect.top;
	}

	private Bitmap captureDecorView() {
		View view = getWindow().getDecorView();
		// Enabling and building the drawing cache renders the whole window, crop overlay included,
		// into a bitmap owned by the view.
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		return view.getDrawingCache();
	}

	public int readExifRotation(String file) {
		int degree = 0;
		try {
			ExifInterface exif = new ExifInterface(file);
			// 读取图片中相机方向信息
			int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			// Only the three pure rotation tags map to degrees; normal, flipped, transposed or
			// missing orientation all give 0, as does an unreadable file.
			switch (ori) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * 使图片的中心居中对齐
	 */
	protected void centerImage() {
		Matrix imgMatrixClone = new Matrix();
		float deltaX = 0, deltaY = 0;

		imgMatrixClone.set(imageMatrix);
		// Maps the bitmap's bounds through a copy of the current matrix to find where the image
		// appears and how large it is.
		RectF rect = new RectF(0, 0, sourceBitmap.getWidth(),
				sourceBitmap.getHeight());
		imgMatrixClone.mapRect(rect);
		// 获取缩放后图片的高度宽度
		float height = rect.height();
		float width = rect.width();

		// 缩放图片小于窗口高度，按窗口中间开始居中显示
		if (height < screenHeight) {
			// This is an absolute shift, so it centers only when the mapped top is 0, as with the
			// identity matrix onCreate starts from; e.g. height 1000 on a 1920 screen shifts down
			// 460.
			deltaY = (screenHeight - height) / 2;
		} else if (rect.top > 0) {
			// An image taller than the screen is pulled up to close a gap above it, or pushed down
			// so its bottom meets the ImageView's bottom.
			deltaY = -rect.top;
		} else if (rect.bottom < screenHeight) {
			deltaY = imageView.getHeight() - rect.bottom;
		}

		// 缩放图片小于窗口宽度，按窗口中间开始居中显示
		if (width < screenWidth) {
			// Same rule horizontally, against screenWidth and the ImageView width.
			deltaX = (screenWidth - width) / 2;
		} else if (rect.left > 0) {
			deltaX = -rect.left;
		} else if (rect.right < screenWidth) {
			deltaX = imageView.getWidth() - rect.right;
		}

		imageMatrix.postTranslate(deltaX, deltaY);
	}

	/**
	 * @param v
	 */
	public void onClick(View v) {
		Bitmap bitmap = captureCropBitmap();
		// The cropped area is encoded as full-quality JPEG and passed as a byte-array extra named
		// bitmap, so PhotoPickerActivity receives pixels rather than a file path.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// JPEG 不支持透明色彩
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte[] bitmapByte = baos.toByteArray();
		Intent intent = new Intent();
		intent.setClass(this.getApplicationContext(), PhotoPickerActivity.class);
		intent.putExtra("bitmap", bitmapByte);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cropimage_new);
		initViews();
		initTitleBar();
		readIntentExtras();
		// Screen size must be known before loadScaledBitmap, which derives the sample size from
		// it.
		Display defaultDisplay = getWindowManager().getDefaultDisplay();
		screenWidth = defaultDisplay.getWidth();
		screenHeight = defaultDisplay.getHeight();

		sourceBitmap = loadScaledBitmap(thumbnailPath);
		imageView.setVisibility(View.VISIBLE);
		imageView.setImageBitmap(sourceBitmap);
		// centerImage works on the fresh identity imageMatrix, so the image is already centered
		// when setImageMatrix first applies it.
		centerImage();
		imageView.setImageMatrix(imageMatrix);
		gestureDetector = new GestureDetector(new CropTapToggleListener(this));
		imageView.setOnTouchListener(this);

		// The crop frame, and with it captureCropBitmap, is available only when the intent asked
		// for cropping.
		if (needCrop) {
			cropView = (CropView) findViewById(R.id.cropview);
			cropView.setVisibility(View.VISIBLE);
		}
		rotateButton.setOnClickListener(rotateListener);
		zoomInButton.setOnClickListener(zoomInListener);
		zoomOutButton.setOnClickListener(zoomOutListener);
		zoom100Button.setOnClickListener(zoom100Listener);
		functionButton.setOnClickListener(functionListener);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Every event also goes to the gesture detector first, so its listener sees taps while the
		// dragging and zooming below still run.
		gestureDetector.onTouchEvent(event);
		ImageView view = (ImageView) v;
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// A new gesture starts from the current matrix and touch point; each move then
			// translates by the total offset from here.
			savedMatrix.set(imageMatrix);
			lastPoint.set(event.getX(), event.getY());
			touchMode = 1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchMode == 1) {
				imageMatrix.set(savedMatrix);
				imageMatrix.postTranslate(event.getX() - lastPoint.x,
						event.getY() - lastPoint.y);
			} else if (touchMode == 2) {
				float newDistance = spacing(event);
				// Distances of 10 pixels or less are ignored to avoid huge or unstable ratios;
				// e.g. fingers that began 100 apart and are now 150 apart scale the saved matrix
				// by 1.5 around the starting midpoint.
				if (newDistance > 10f) {
					imageMatrix.set(savedMatrix);
					float zoomRatio = newDistance / oldDistance;
					imageMatrix.postScale(zoomRatio, zoomRatio, midPoint.x,
							midPoint.y);
				}
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// Zoom mode starts only if the two fingers are more than 10 pixels apart; otherwise
			// the current mode is kept.
			oldDistance = spacing(event);
			if (oldDistance > 10f) {
				savedMatrix.set(imageMatrix);
				midPoint(midPoint, event);
				touchMode = 2;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting any finger ends the gesture, so a remaining finger does not drag until all
			// fingers lift and touch again.
			touchMode = 0;
			break;
		}
		view.setImageMatrix(imageMatrix);
		// Returning true keeps this view receiving the rest of the gesture's move and up events.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

}
