/*
 * Builds the state the footprint tests start from and the gestures they use. start logs in and
 * runs the start screen; openTab builds the main screen from its intent and switches to the
 * footprint tab once the fix is in; openFeed then picks the first place in the place dialog.
 * Posts, comments and likes go through the app's own client off the main thread, so the server
 * holds them before a screen asks. Lists are read through their header-wrapped adapters, and rows
 * by position.
 */
package me.zalvidex.footprint;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Activity;
import android.app.ComponentCaller;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import me.zalvidex.AppCase;
import me.zalvidex.MainActivity;
import me.zalvidex.R;
import me.zalvidex.StartActivity;
import me.zalvidex.ZzlApp;
import me.zalvidex.api.ApiClient;
import me.zalvidex.cpt.PhotoPickerActivity;
import me.zalvidex.info.Footprint;
import me.zalvidex.info.FootprintComment;
import me.zalvidex.info.User;

/** What the footprint screens' tests share: a user at Central Square, footprints, gestures. */
abstract class FootprintCase extends AppCase {

	/** waitFor with room for a slow machine; a frame is drawn at every look. */
	static void await(BooleanSupplier condition) {
		// waitFor signals a timeout with AssertionError; the wait is retried until 60 s from the
		// first call have passed, and then the error is rethrown.
		for (long end = System.currentTimeMillis() + 60000;;) {
			try {
				waitFor(() -> {
					// Idling 20 ms of looper time before each look lets posted work and frames run
					// between checks.
					ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
					return condition.getAsBoolean();
				});
				return;
			} catch (AssertionError e) {
				if (System.currentTimeMillis() > end) {
					throw e;
				}
			}
		}
	}

	/** Logs in and starts the app, which reads its settings; the main screen's intent. */
	static Intent start(String phone) throws Exception {
		logIn(phone, "Fay");
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		await(start::isFinishing);
		// StartActivity finishes once it has read the settings, and what it started next is the
		// main screen.
		return shadowOf(start).getNextStartedActivity();
	}

	/** From the app's start (home has its fix), the footprint tab at the place picked in its dialog. */
	static FootprintActivity openFeed(String phone) throws Exception {
		FootprintActivity feed = openTab(phone);
		feed.findViewById(R.id.btn_location).performClick();
		await(() -> dialogOf(feed) != null);
		// Clears earlier toasts so that a toast left from before cannot end the wait below.
		ShadowToast.reset();
		shadowOf((ListView) dialogOf(feed).findViewById(R.id.list_view)).performItemClick(0);
		await(() -> "You are at Central Square".equals(ShadowToast.getTextOfLatestToast()));
		return feed;
	}

	/** From the app's start, once the home tab has its fix, the footprint tab. */
	static FootprintActivity openTab(String phone) throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, start(phone)).setup().get();
		// The location client having stopped is taken as the fix having arrived; switching earlier
		// would open the tab without one.
		await(() -> !((ZzlApp) main.getApplication()).getLocationClient().isStarted());
		// "f" is the footprint tab's tag, the same id that tabResult routes results to.
		main.getTabHost().setCurrentTabByTag("f");
		return (FootprintActivity) main.getCurrentActivity();
	}

	/** A result for a main tab's activity, as the system hands it (Robolectric's skips the tab host). */
	static void tabResult(Activity tab, int requestCode, int resultCode) {
		// Calls the host's hidden dispatch with the id "f", so the host delivers the result to the
		// footprint tab's embedded activity; the argument types must match the platform method, or
		// the reflective call fails.
		ReflectionHelpers.callInstanceMethod(Activity.class, tab.getParent(), "dispatchActivityResult",
				from(String.class, "f"), from(int.class, requestCode), from(int.class, resultCode),
				from(Intent.class, null), from(ComponentCaller.class, null), from(String.class, "result"));
	}

	/** A photo file as the camera or the gallery leaves it. */
	static File photo() throws Exception {
		File file = File.createTempFile("photo", ".jpg");
		// An 8 by 8 all-black RGB JPEG, enough to be read as a picture.
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", file);
		return file;
	}

	/** The phone's gallery: its pictures are the files handed out by addPhoto. */
	public static class Gallery extends ContentProvider {
		/**
		 * Set by a test before a screen queries; every query answers with this path.
		 */
		static String picture;

		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return "image/jpeg"; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String where, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }

		@Override
		public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
			// Each row gets exactly one value, so callers must ask for a single column or addRow
			// throws; the uri, selection and order are ignored.
			MatrixCursor cursor = new MatrixCursor(columns);
			cursor.addRow(new Object[] { picture });
			return cursor;
		}
	}

	/** Adds a photo on a screen with a photo button (iv_img), picked in the gallery. */
	static void addPhoto(PhotoPickerActivity screen) throws Exception {
		screen.findViewById(R.id.iv_img).performClick();
		pickPhoto(screen);
		// Runs what the pick posted, so the new photo block is shown before the caller looks.
		ShadowLooper.idleMainLooper();
	}

	/** The user leaves count footprints at Central Square through the app's client; the last. */
	static Footprint post(User user, int count) throws Exception {
		return post(user, 101, "Central Square", count);
	}

	/** The user leaves count footprints at a place of Harbor City through the app's client. */
	static Footprint post(User user, long pid, String place, int count) throws Exception {
		// One temporary photo is shared by all the footprints of the call.
		String path = photo().getPath();
		return inBackground(() -> {
			ApiClient client = new ApiClient("test");
			client.listChatRoomsByPoi(null, user.token, pid, 10);
			Footprint last = null;
			// The texts run upward from "Hello 0"; with count 0 the loop is skipped and null is
			// returned.
			for (int i = 0; i < count; i++) {
				Footprint fp = new Footprint();
				fp.text = "Hello " + i;
				fp.pname = place;
				fp.pic_list = Arrays.asList(path);
				last = client.addFootprint(null, user.token, fp);
			}
			return last;
		});
	}

	/** The user comments on the footprint count times through the app's client. */
	static void comment(User user, Footprint fp, int count) throws Exception {
		inBackground(() -> {
			for (int i = 0; i < count; i++) {
				FootprintComment c = new FootprintComment();
				c.fpid = fp.fpid;
				c.text = "Nice " + i;
				// The comment is addressed to the footprint's author.
				c.beCommentUid = fp.uid;
				new ApiClient("test").addFootprintComment(null, user.token, c);
			}
			return null;
		});
	}

	/** The user likes the footprint through the app's client. */
	static void like(User user, Footprint fp) throws Exception {
		inBackground(() -> new ApiClient("test").addFootprintFavorite(null, user.token, fp.fpid, fp.uid));
	}

	/** The adapter a list view of the app shows, under the list's header and footer. */
	@SuppressWarnings("unchecked")
	static <T extends ListAdapter> T adapter(Object list) {
		ListAdapter adapter = ((ListView) list).getAdapter();
		// The cast assumes the list wraps its adapter in a HeaderViewListAdapter, as a list with
		// header or footer views does.
		return adapter == null ? null : (T) ((HeaderViewListAdapter) adapter).getWrappedAdapter();
	}

	/** Pulls a list down by its first row and lets go, as a finger would. */
	static void pull(Object xlist) {
		ListView list = (ListView) xlist;
		// Presses 2 px below the top of the third child, or of the last child when fewer are
		// shown.
		int top = list.getChildAt(Math.min(2, list.getChildCount() - 1)).getTop() + 2;
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, top, 0));
		for (int y : new int[] { 100, 250, 450 }) {
			// The finger goes down 100, 250 and 450 px, idling 20 ms after each move so the list
			// can move its header.
			list.dispatchTouchEvent(MotionEvent.obtain(0, y, MotionEvent.ACTION_MOVE, 10, top + y, 0));
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
		}
		list.dispatchTouchEvent(MotionEvent.obtain(0, 600, MotionEvent.ACTION_UP, 10, top + 450, 0));
	}

	/** Waits for a toast of a string of the app. */
	static void awaitToast(Activity screen, int id) {
		await(() -> ShadowToast.showedToast(screen.getString(id)));
	}

	/** The text a screen shows in a view. */
	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The row at a position of a list (its pull header is position 0). */
	static View row(Object list, int position) {
		ListView view = (ListView) list;
		// Child indexes count from the first visible position, so a row off screen gives null.
		return view.getChildAt(position - view.getFirstVisiblePosition());
	}

	/** The activity the app asked to start last; the ones before are passed over. */
	static Intent started() {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		Intent last = app.getNextStartedActivity();
		// Drains the remaining entries so that later calls see only activities started after this
		// one.
		while (app.getNextStartedActivity() != null) {
			continue;
		}
		return last;
	}

	/** Taps a list's footer, as to load more. */
	static void loadMore(Object list) {
		ListView view = (ListView) list;
		// The last adapter position is the footer; a fresh view is built for it and clicked.
		view.getAdapter().getView(view.getAdapter().getCount() - 1, null, view).performClick();
	}
}
