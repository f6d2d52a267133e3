package me.zalvidex;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.URLConnectionImageDownloader;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;

/**
 * Image downloader that also serves files bundled in the app's assets.
 */
class AssetImageDownloader extends URLConnectionImageDownloader {
	final ZzlApp app;
	private Context context;

	public AssetImageDownloader(ZzlApp app,Context context) {
		super();
		this.app = app;
		this.context = context;
	}

	@Override
	protected InputStream getStreamFromOtherSource(URI uri) throws IOException {
		InputStream stream;
		if ("assets".equals(uri.getScheme())) {
			String filePath = uri.toString().substring("assets://".length());
			stream = context.getAssets().open(filePath);
		} else {
			// Any other scheme is left to the base downloader.
			stream = super.getStreamFromOtherSource(uri);
		}
		return stream;
	}

}
