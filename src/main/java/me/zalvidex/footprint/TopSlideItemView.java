/*
 * One page of the top slideshow: it inflates a slide layout and, for the empty placeholder item,
 * shows a bundled asset. For a real item it loads the photo from the app's file server and makes
 * the slide clickable. The pager adapter calls clearImage and refreshImage to drop and reload the
 * bitmap as the page leaves and returns.
 */
package me.zalvidex.footprint;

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

import me.zalvidex.R;
import me.zalvidex.ZzlApp;
import me.zalvidex.info.Ft;

public class TopSlideItemView extends FrameLayout {

	Ft item;
	
	private ZzlApp app;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private ImageView image;
	
	public TopSlideItemView(Context context, ImageLoader imageLoader,
			DisplayImageOptions options, Ft item, ZzlApp app) {
		super(context);
		this.imageLoader = imageLoader;
		this.options = options;
		this.item = item;
		this.app = app;
		init();
	}

	private void init() {
		View convertView = LayoutInflater.from(getContext()).inflate(
				R.layout.slide_top_item, null);
		image = (ImageView) convertView.findViewById(R.id.top_img);
		// Items are matched to the shared EMPTY_FT by fid; a match gets a local asset and no click
		// listener.
		if (item.fid == Ft.EMPTY_FT.fid) {
			InputStream is = null;
			try {
				long ts = System.currentTimeMillis();
				// The clock's parity picks one of two assets, e.g. a time ending in 4 ms gives
				// photo1 and one ending in 7 ms gives photo2.
				if (ts % 2 == 0) {
					is = getResources().getAssets().open(
							"footprint_top_photo1.jpg");
					image.setImageBitmap(BitmapFactory.decodeStream(is));
				} else {
					is = getResources().getAssets().open(
							"footprint_top_photo2.jpg");
					image.setImageBitmap(BitmapFactory.decodeStream(is));
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
					}
				}
			}
		} else {
			convertView.setOnClickListener(new TopSlideClickListener(this));
			imageLoader.displayImage(
					app.getFileServer() + item.photo, image, options, null);
		}
		addView(convertView);
	}
	
	public void clearImage() {
		// Clearing the bitmap releases the image while the view itself stays in the pager.
		image.setImageBitmap(null);
	}
	
	public void refreshImage() {
		imageLoader.displayImage(
				app.getFileServer() + item.photo,
				image, options, null);
	}
	
}
