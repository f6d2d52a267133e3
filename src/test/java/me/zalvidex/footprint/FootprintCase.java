package me.zalvidex.footprint;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import me.zalvidex.AppCase;
import me.zalvidex.MainActivity;
import me.zalvidex.R;
import me.zalvidex.ZzlApp;
import me.zalvidex.api.ApiClient;
import me.zalvidex.info.Footprint;
import me.zalvidex.info.User;

/** What the footprint screens' tests share: a user at Central Square, footprints, gestures. */
abstract class FootprintCase extends AppCase {

	/** waitFor with room for a slow machine; a frame is drawn at every look. */
	static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 60000;
		while (true) {
			try {
				waitFor(() -> {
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

	/**
	 * Logs in, lets the home tab have its fix, opens the footprint tab and picks the nearest
	 * place in the feed's own place dialog.
	 */
	static FootprintActivity openFeed(String phone) throws Exception {
		logIn(phone, "Fay");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		await(() -> !((ZzlApp) main.getApplication()).getLocationClient().isStarted());
		main.getTabHost().setCurrentTabByTag("f");
		FootprintActivity feed = (FootprintActivity) main.getCurrentActivity();
		feed.findViewById(R.id.btn_location).performClick();
		await(() -> dialogOf(feed) != null);
		ShadowToast.reset();
		shadowOf((ListView) dialogOf(feed).findViewById(R.id.list_view)).performItemClick(0);
		await(() -> "You are at Central Square".equals(ShadowToast.getTextOfLatestToast()));
		return feed;
	}

	/** The dialog the activity shows. */
	static Dialog dialogOf(Activity activity) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.getOwnerActivity() == activity && dialog.isShowing()) {
				return dialog;
			}
		}
		return null;
	}

	/** A photo file as the camera or the gallery leaves it. */
	static File photo() throws Exception {
		File file = File.createTempFile("photo", ".jpg");
		Files.write(file.toPath(), new byte[] { (byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9 });
		return file;
	}

	/** The user leaves count footprints at Central Square through the app's client; the last. */
	static Footprint post(User user, int count) throws Exception {
		String path = photo().getPath();
		return inBackground(() -> {
			ApiClient client = new ApiClient("test");
			client.listChatRoomsByPoi(null, user.token, 101, 10);
			Footprint last = null;
			for (int i = 0; i < count; i++) {
				Footprint fp = new Footprint();
				fp.text = "Hello " + i;
				fp.pname = "Central Square";
				fp.pic_list = Arrays.asList(path);
				last = client.addFootprint(null, user.token, fp);
			}
			return last;
		});
	}

	/** The adapter a list view of the app shows, under the list's header and footer. */
	@SuppressWarnings("unchecked")
	static <T extends ListAdapter> T adapter(Object list) {
		ListAdapter adapter = ((ListView) list).getAdapter();
		return adapter == null ? null : (T) ((HeaderViewListAdapter) adapter).getWrappedAdapter();
	}

	/** Pulls a list down by its first row and lets go, as a finger would. */
	static void pull(Object xlist) {
		ListView list = (ListView) xlist;
		int top = list.getChildAt(Math.min(2, list.getChildCount() - 1)).getTop() + 2;
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, top, 0));
		for (int y : new int[] { 100, 250, 450 }) {
			list.dispatchTouchEvent(MotionEvent.obtain(0, y, MotionEvent.ACTION_MOVE, 10, top + y, 0));
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
		}
		list.dispatchTouchEvent(MotionEvent.obtain(0, 600, MotionEvent.ACTION_UP, 10, top + 450, 0));
	}

	/** Taps a list's footer, as to load more. */
	static void loadMore(Object list) {
		ListView view = (ListView) list;
		view.getAdapter().getView(view.getAdapter().getCount() - 1, null, view).performClick();
	}
}
