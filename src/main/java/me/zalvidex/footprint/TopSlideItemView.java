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
		if (item.fid == Ft.EMPTY_FT.fid) {
			try {
				long ts = System.currentTimeMillis();
				if (ts % 2 == 0) {
					image.setImageBitmap(BitmapFactory.decodeStream(
							getResources().getAssets().open(
									"footprint_top_photo1.jpg")));
				} else {
					image.setImageBitmap(BitmapFactory.decodeStream(
							getResources().getAssets().open(
									"footprint_top_photo2.jpg")));
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			convertView.setOnClickListener(new TopSlideClickListener(this));
			imageLoader.displayImage(
					app.getFileServer() + item.photo, image, options, null);
		}
		addView(convertView);
	}
	
	public void clearImage() {
		image.setImageBitmap(null);
	}
	
	public void refreshImage() {
		imageLoader.displayImage(
				app.getFileServer() + item.photo,
				image, options, null);
	}
	
}
