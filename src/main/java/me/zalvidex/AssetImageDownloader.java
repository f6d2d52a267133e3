package me.zalvidex;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.io.InputStream;

/**
 * Image downloader that also serves files bundled in the app's assets.
 */
class AssetImageDownloader extends BaseImageDownloader {
	final ZzlApp app;
	private Context context;

	public AssetImageDownloader(ZzlApp app,Context context) {
		super(context);
		this.app = app;
		this.context = context;
	}

	@Override
	protected InputStream getStreamFromOtherSource(String uri, Object extra) throws IOException {
		InputStream stream;
		if (uri.startsWith("assets://")) {
			String filePath = uri.substring("assets://".length());
			stream = context.getAssets().open(filePath);
		} else {
			// Any other scheme is left to the base downloader.
			stream = super.getStreamFromOtherSource(uri, extra);
		}
		return stream;
	}

}
