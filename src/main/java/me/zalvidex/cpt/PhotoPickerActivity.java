/*
 * Carries a photo through three activity results. The source dialog starts the camera or the
 * gallery, either result is sent to CropImageActivity, and the crop result is decoded and saved
 * before its path is handed to the subclass. photoPath links the first step to the second and is
 * kept in the saved instance state. Subclasses should call setCrop and setCropSize before starting
 * a pick.
 */
package me.zalvidex.cpt;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ContextThemeWrapper;
import android.widget.ArrayAdapter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import me.zalvidex.BaseActivity;
import me.zalvidex.R;
import me.zalvidex.info.Consts;
import me.zalvidex.utils.BitmapUtils;

/**
 * Base activity for picking a photo from the camera or gallery. The photo goes through
 * CropImageActivity, then a large JPEG and a 150x150 thumbnail are saved, and onImageReady gets
 * the large file's path.
 */
public abstract class PhotoPickerActivity extends BaseActivity {

	/**
	 * These request codes tell results apart in onActivityResult, so they must stay distinct.
	 */
	static private final int REQ_GET_PHOTO_FROM_GALLERY = 3021;
	static private final int ACTIVITY_REQUEST_CODE_CROP_IMAGE = 3022;
	static private final int ACTIVITY_REQUEST_CODE_TAKE_PHOTO = 3023;

	/**
	 * Holds the last decoded large image and is replaced on every crop result.
	 */
	private Bitmap bitmap = null;
	/**
	 * Both crop sizes must be above zero before a sampled decode is used; the default 0 means a
	 * full decode.
	 */
	private int cropWidth = 0;
	private int cropHeight = 0;
	/**
	 * JPEG quality from 0 to 100, used for both the large file and the thumbnail. No setter
	 * changes it.
	 */
	private int jpegQuality = 80;
	/**
	 * Sent to CropImageActivity as the "crop" extra. When true, it also forces a full decode of
	 * the crop result.
	 */
	private boolean crop = false;

	/**
	 * For the camera, this is the target file given to the capture app. For the gallery, it is the
	 * picked file's path, or null if none could be read.
	 */
	private String photoPath = null;

	// get the photo's path from uri
	private String getPathFromUri(Uri contentUri) {
		// DATA is the MediaStore column that holds a file system path.
		String[] proj = { MediaStore.Images.Media.DATA };
		// The first row's DATA column holds the file path of the picked image. No row or no such
		// column gives null.
		Cursor cursor = managedQuery(contentUri, proj, null, null, null);
		if (cursor == null || !cursor.moveToFirst()) {
			return null;
		}
		int columnIndex = cursor
				.getColumnIndex(MediaStore.Images.Media.DATA);

		return columnIndex < 0 ? null : cursor.getString(columnIndex);
	}

	/**
	 * Launch the crop activity with the given extras.
	 */
	private void launchCrop(final Bundle bundle) {
		final Intent intent = new Intent();
		intent.setClass(this, CropImageActivity.class);
		intent.putExtras(bundle);
		startActivityForResult(intent, ACTIVITY_REQUEST_CODE_CROP_IMAGE);
	}

	/**
	 * Save bitmap to the specified path.
	 *
	 * @return true if successfully saved.
	 */
	public static boolean saveBitmap(Bitmap bitmap, String filePath, int quality) {
		// Starts as true, so only a failed compress or a file that could not be opened gives
		// false. An IOException on close is printed but does not change the result.
		boolean result = true;
		OutputStream stream = null;
		try {
			// Creates or truncates the file. The parent folder must already exist, otherwise
			// FileNotFoundException makes the result false.
			stream = new FileOutputStream(filePath);
			/* first param is file format */
			result = bitmap.compress(Bitmap.CompressFormat.JPEG, quality,
					stream);
		} catch (FileNotFoundException e) {
			result = false;
			e.printStackTrace();
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return result;
	}

	/**
	 * Make sure the folder exists.
	 */
	private void ensureDirectory(String filePath) {
		// mkdirs also creates any missing parent folders.
		if (!new File(filePath).exists()) {
			new File(filePath).mkdirs();
		}
	}

	/**
	 * Set Crop Size.
	 */
	public void setCropSize(int width, int height) {
		// A value of 0 or below in either size turns the sampled decode off in onActivityResult.
		this.cropWidth = width;
		this.cropHeight = height;
	}

	/**
	 * Called when the image is ready.
	 */
	public abstract void onImageReady(String photoPath);

	/**
	 * Show the dialog to choose album or camera to update photo.
	 */
	public void showSourceDialog(Context context) {
		// Use another theme for dialog.
		AlertDialog.Builder builder = null;
		// Wrapping the context with Theme_Light gives the dialog and its list rows that theme,
		// whatever the activity's own theme is.
		final Context contextThemeWrapper = new ContextThemeWrapper(context,
				android.R.style.Theme_Light);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				contextThemeWrapper, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.take_photo_tips));
		builder = new AlertDialog.Builder(contextThemeWrapper);
		// SourceChoiceListener receives both this activity and the caller's context.
		final DialogInterface.OnClickListener listener = new SourceChoiceListener(
				this, context);
		builder.setTitle(R.string.take_photo_title);
		// -1 means no row starts out checked.
		builder.setSingleChoiceItems(adapter, -1, listener);
		builder.setNegativeButton(R.string.take_photo_cancel,
				new CancelListener(this));
		builder.create().show();
	}

	public void setCrop(boolean crop) {
		this.crop = crop;
	}

	/**
	 * Get the large image suffix, can be overridden.
	 */
	public String getLargeSuffix() {
		// An override must still contain "_l.jpg", because onActivityResult builds the thumbnail
		// name by replacing that text. Without it the replace changes nothing, and the thumbnail
		// is written over the large file.
		return "_l.jpg";
	}

	/**
	 * Open camera.
	 */
	public void openCamera() {
		try {
			// The capture app writes into this folder, so it has to exist first.
			ensureDirectory(Consts.ZZL_POST_IMG_PATH);
			final Intent intent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// The path is timestamp-named and kept across recreation by onSaveInstanceState,
			// because the camera writes to it while this activity is in the background.
			photoPath = Consts.ZZL_POST_IMG_PATH + System.currentTimeMillis()
					+ ".jpg";
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(photoPath)));
			this.startActivityForResult(intent,
					ACTIVITY_REQUEST_CODE_TAKE_PHOTO);
		} catch (ActivityNotFoundException e) {
			// If no camera app exists, the exception is only printed, and photoPath stays set.
			e.printStackTrace();
		}
	}

	/**
	 * Open gallery.
	 */
	public void pickFromGallery() {
		try {
			ensureDirectory(Consts.ZZL_POST_IMG_PATH);
			// This path is replaced by the picked file's own path when the gallery returns.
			photoPath = Consts.ZZL_POST_IMG_PATH + System.currentTimeMillis()
					+ ".jpg";
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
			// Asks for any image type from the external media store.
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(intent, REQ_GET_PHOTO_FROM_GALLERY);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									final Intent data) {
		// The gallery and camera cases both use this bundle to pass "thumbnail" (the source path)
		// and "crop" to CropImageActivity.
		Bundle bundle = new Bundle();
		switch (requestCode) {
		case REQ_GET_PHOTO_FROM_GALLERY:
			// The camera path is checked for external storage in SourceChoiceListener. The gallery
			// path is only checked here.
			if (isSdcardMounted()) {
				// Null data means nothing was picked, so nothing happens.
				if (data != null) {
					ensureDirectory(Consts.ZZL_POST_IMG_PATH);
					photoPath = getPathFromUri(data.getData());
					// A pick without a file path is not cropped.
					if (photoPath != null) {
						bundle.putString("thumbnail", photoPath);
						bundle.putBoolean("crop", crop);
						launchCrop(bundle);
					}
				}
			} else {
				showSdcardUnavailable();
			}

			break;
		case ACTIVITY_REQUEST_CODE_CROP_IMAGE:
			if (data != null) {
				// The crop screen returns the path of its output file in the "bitmap" extra.
				String path = data.getStringExtra("bitmap");
				try {
					// If waitForFile throws FileNotFoundException, this case ends before any
					// decode.
					BitmapUtils.waitForFile(path);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					// No cropped file: nothing to save or hand on.
					break;
				}
				// Named from the current time in milliseconds plus getLargeSuffix, in the same
				// folder the camera uses.
				final String imagePath = Consts.ZZL_POST_IMG_PATH
						+ System.currentTimeMillis() + getLargeSuffix();
				// A sampled decode happens only when crop is off and both sizes are set.
				if (!crop && cropWidth > 0 && cropHeight > 0) {
					// Decodes at a size reduced according to the crop sizes. When crop is on, the
					// cropped file is decoded as it is.
					bitmap = BitmapUtils.decodeSampledBitmap(path, cropWidth,
							cropHeight);
				} else {
					bitmap = BitmapFactory.decodeFile(path);
				}

				saveBitmap(bitmap, imagePath, jpegQuality);

				// save thumbnail
				Bitmap thumbnail = ThumbnailUtils.extractThumbnail(bitmap,
						150, 150);
				// For example, "123_l.jpg" becomes "123_m.jpg", next to the large file.
				String thumbnailPath = imagePath.replace("_l.jpg",
						"_m.jpg");
				saveBitmap(thumbnail, thumbnailPath, jpegQuality);

				// Only the large path is passed on, not the thumbnail path.
				onImageReady(imagePath);
			}
			break;
		case ACTIVITY_REQUEST_CODE_TAKE_PHOTO:
			// A cancelled capture leaves no file at photoPath, so the crop step is skipped.
			if (photoPath != null && new File(photoPath).exists()) {
				bundle.putString("thumbnail", photoPath);
				bundle.putBoolean("crop", crop);
				launchCrop(bundle);
			}
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the pending camera path saved under "_photo".
		if (savedInstanceState != null) {
			// Stays null if nothing was saved under the key.
			photoPath = savedInstanceState.getString("_photo");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// A path is written only when it is set, so a null path leaves the key absent.
		if (photoPath != null) {
			outState.putString("_photo", photoPath);
		}
	}

}
