/*
 * Downloads the file at url on a background thread into Consts.ZZL_APP_PATH under the URL's last
 * path segment, reporting progress in whole percents. onPreExecute creates the folder and disables
 * the button before work starts, and doInBackground runs download. Progress and the final result
 * reach the subclass hooks onProgress and onDownloadResult on the UI thread. localPath is only set
 * once download has got that far.
 */
package me.zalvidex.update;

import org.apache.commons.lang3.StringUtils;

import android.app.Dialog;
import android.os.AsyncTask;
import android.widget.Button;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import me.zalvidex.info.Consts;

public abstract class DownloadTask extends AsyncTask<String, Integer, Boolean> {

	protected Button button;
	protected Dialog dialog;
	protected String url;
	protected String localPath;

	public DownloadTask(Dialog dialog, Button button, String url) {
		this.dialog = dialog;
		this.button = button;
		this.url = url;
	}

	protected Boolean download(String... params) {
		InputStream input = null;
		OutputStream output = null;
		URLConnection connection = null;
		try {
			URL url = new URL(this.url);
			connection = url.openConnection();
			connection.connect();
			// The server-reported length serves both for the already-downloaded check and as the
			// divisor for the percentage.
			long total = connection.getContentLength();

			input = new BufferedInputStream(url.openStream());
			// The local name is everything after the last slash, so a URL ending in /files/a.apk
			// is saved as a.apk directly under ZZL_APP_PATH.
			localPath = new StringBuilder(Consts.ZZL_APP_PATH).append(
					StringUtils.substringAfterLast(this.url, "/")).toString();
			File localFile = new File(localPath);
			// A local file of the same size counts as already downloaded
			if (localFile.length() == total) {
				publishProgress(100);
				return true;
			}
			output = new FileOutputStream(localPath);

			byte data[] = new byte[1024];
			int count;
			long written = 0;
			int last = 0;
			int percentage = 0;
			while ((count = input.read(data)) != -1) {
				written += count;
				output.write(data, 0, count);
				// For example, 512 of 2048 bytes gives 25; publishing only on change sends at most
				// one update per whole percent.
				percentage = (int) (written * 100 / total);
				if (last != percentage) {
					publishProgress(percentage);
					last = percentage;
				}
			}

			output.flush();
			return true;
		}
		catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		finally {
			if (input != null) {
				try {
					input.close();
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (output != null) {
				try {
					output.close();
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	protected abstract void onDownloadResult(Boolean result);

	protected abstract void onProgress(Integer... values);

	@Override
	protected Boolean doInBackground(String... params) {
		return download(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onDownloadResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (!new File(Consts.ZZL_APP_PATH).exists()) {
			new File(Consts.ZZL_APP_PATH).mkdirs();
		}
		button.setEnabled(false);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		onProgress(values);
	}
}
