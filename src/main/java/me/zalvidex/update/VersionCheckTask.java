/*
 * Fetches start-up settings on a background thread, parsing the version entry into a Version and
 * handing filesrv to the app. It then reads this package's PackageInfo, and the subclass receives
 * the result in onCheckResult on the UI thread.
 */
package me.zalvidex.update;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;

import java.util.Map;

import me.zalvidex.ZzlApp;
import me.zalvidex.api.JsonUtil;
import me.zalvidex.info.Version;

public abstract class VersionCheckTask extends AsyncTask<String, Void, Boolean> {

	protected Activity activity;
	protected PackageInfo packageInfo;
	protected Version version;
	protected ZzlApp app;

	public VersionCheckTask(ZzlApp app, Activity activity) {
		this.app = app;
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	protected Boolean checkVersion(String... params) {
		// Failures are only logged, so the result is always true. version stays null when the key
		// is missing or parsing fails, and packageInfo stays null if an earlier step throws.
		try {
			Map<String, String> config = app.getClient().getStartSettings();
			if (null != config) {
				if (config.containsKey("version")) {
					version = JsonUtil.fromJson(config.get("version"),
							Version.class);
				}
				if (config.containsKey("filesrv")) {
					app.setFileServer(config.get("filesrv"));
				}
			}
			packageInfo = activity.getPackageManager().getPackageInfo(
					activity.getPackageName(), 0);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	protected abstract void onCheckResult(Boolean result);

	@Override
	protected Boolean doInBackground(String... params) {
		return checkVersion(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onCheckResult(result);
	}
}
