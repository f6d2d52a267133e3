/*
 * Polls the server on a timer thread for the logged-in user's notice counts, stores them on the
 * application object and asks the main screen to redraw its badges. onCreate runs poll at once and
 * then every POLL_INTERVAL, and onDestroy cancels the timer. Each round reads footprint messages,
 * then the user's latest posts, then the user's latest comments. Each count is stored only when
 * its list came back non-null, so a failed request keeps the previous count. The badge refresh is
 * posted to the main looper because poll runs on the timer thread.
 */
package me.zalvidex.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.zalvidex.MainActivity;
import me.zalvidex.ZzlApp;
import me.zalvidex.api.ApiClient;
import me.zalvidex.info.FootprintMessage;
import me.zalvidex.info.Tieba;
import me.zalvidex.info.TiebaComment;
import me.zalvidex.info.User;

/**
 * Background service started with the main screen; it is not bound. A timer thread asks the
 * server for the logged-in user's notices: the messages about its footprints, and the new replies
 * and likes on its posts and on its comments; the main screen's tabs show them.
 */
public class FyService extends Service {

	/** How often the server is asked, in milliseconds. */
	static final long POLL_INTERVAL = 30000;
	/** How many of the user's latest posts and comments are looked at. */
	static final int LATEST = 100;

	private Timer timer;
	private Handler mainHandler;

	@Override
	public void onCreate() {
		super.onCreate();
		mainHandler = new Handler(Looper.getMainLooper());
		// Daemon timer, so it alone does not keep the process alive; its single thread runs rounds
		// one after another, and schedule with a period is fixed-delay, so a slow round pushes
		// later rounds back instead of stacking them.
		timer = new Timer("fy-service", true);
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				poll();
			}
		}, 0, POLL_INTERVAL);
	}

	@Override
	public void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/** One round; a refused token logs the user out (ApiClient), which ends the round. */
	void poll() {
		ZzlApp app = (ZzlApp) getApplication();
		User user = app.getCurrentUser();
		final MainActivity main = app.getMainActivity();
		if (user == null || main == null) {
			return;
		}
		ApiClient client = app.getClient();
		List<FootprintMessage> messages = client.getFootprintMessages(main, user.token);
		if (messages != null) {
			app.setFootprintNotifyCount(messages.size());
		}
		// The current user is read again so that a logout during the previous request skips the
		// rest of the round; the token captured at the start is still the one sent.
		List<Tieba> tiebas = app.getCurrentUser() == null ? null : client.listMyTiebas(main, user.token, 0, LATEST);
		if (tiebas != null) {
			int count = 0;
			for (Tieba tieba : tiebas) {
				// Example: two posts with 2 new comments and 1 new like, and with 0 and 3, give a
				// count of 6.
				count += tieba.newComments + tieba.newLikes;
			}
			app.setTiebaPostNotifyCount(count);
		}
		List<TiebaComment> comments = app.getCurrentUser() == null ? null
				: client.listMyTiebaComments(main, user.token, 0, 0, LATEST);
		if (comments != null) {
			int count = 0;
			for (TiebaComment comment : comments) {
				count += comment.newComments + comment.newLikes;
			}
			app.setTiebaReplyNotifyCount(count);
		}
		// Posted even when every list was null, so the badges are redrawn from whatever counts
		// were stored before.
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				main.updateNotifyBadges();
			}
		});
	}
}
