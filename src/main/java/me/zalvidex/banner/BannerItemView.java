/*
 * Builds one banner page by inflating slide_top_item. The EMPTY_HT placeholder gets a random
 * bundled asset photo. Any other item has its photo loaded from the app's file server by the
 * shared ImageLoader, and the page becomes clickable. The ImageView is kept so that clearImage and
 * reloadImage can drop and refetch the bitmap when the adapter destroys and reuses the page.
 */
package me.zalvidex.banner;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import me.zalvidex.R;
import me.zalvidex.ZzlApp;
import me.zalvidex.info.Ht;

public class BannerItemView extends FrameLayout {

	/**
	 * Package-private so BannerItemClickListener can read its type, refid and text.
	 */
	Ht item;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private ImageView image;
	private ZzlApp app;

	public BannerItemView(Context context, ImageLoader imageLoader,
			DisplayImageOptions displayOptions, Ht item, ZzlApp app) {
		super(context);
		this.imageLoader = imageLoader;
		this.displayOptions = displayOptions;
		this.item = item;
		this.app = app;
		initView();
	}

	public void clearImage() {
		image.setImageBitmap(null);
	}

	private void initView() {
		View view = LayoutInflater.from(getContext())
				.inflate(R.layout.slide_top_item, null);
		image = (ImageView) view.findViewById(R.id.top_img);
		// Any item whose hid equals EMPTY_HT's is treated as the placeholder: it gets no click
		// listener and no loader request here.
		if (item.hid == Ht.EMPTY_HT.hid) {
			// Placeholder item: show one of the bundled photos
			InputStream is = null;
			try {
				// nextInt(3) yields 0, 1 or 2, picking one of the three assets with equal chance.
				switch (new Random().nextInt(3)) {
				case 0:
					is = getResources().getAssets().open("home_top_photo1.jpg");
					image.setImageBitmap(BitmapFactory.decodeStream(is));
					break;
				case 1:
					is = getResources().getAssets().open("home_top_photo2.jpg");
					image.setImageBitmap(BitmapFactory.decodeStream(is));
					break;
				case 2:
					is = getResources().getAssets().open("home_top_photo3.jpg");
					image.setImageBitmap(BitmapFactory.decodeStream(is));
					break;
				default:
					is = getResources().getAssets().open("home_top_photo1.jpg");
					image.setImageBitmap(BitmapFactory.decodeStream(is));
					break;
				}
			}
			catch (IOException e) {
				e.printStackTrace();
			} finally {
				// The stream is closed whether decoding succeeded or threw; a failure while
				// closing is ignored.
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
					}
				}
			}
		} else {
			view.setOnClickListener(new BannerItemClickListener(this));
			// The URL is the file server string followed by photo; String.valueOf turns a null
			// server into the text "null" rather than throwing.
			imageLoader.displayImage(
					new StringBuilder(String.valueOf(app.getFileServer()))
							.append(item.photo).toString(),
					image, displayOptions, null);
		}
		addView(view);
	}

	/**
	 * Refetches the same URL into the kept ImageView after clearImage; the shared options cache in
	 * memory and on disc.
	 */
	public void reloadImage() {
		imageLoader.displayImage(
				new StringBuilder(String.valueOf(app.getFileServer()))
						.append(item.photo).toString(), image, displayOptions,
				null);
	}
}
