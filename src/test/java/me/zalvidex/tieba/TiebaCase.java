/*
 * Shared base for the board tests. It logs users in at a seeded place, writes posts, comments and
 * likes through ApiClient off the main thread, and reaches into slide-tab screens to find their
 * lists, rows and tabs. The list helpers return null or 0 instead of failing, so waitFor
 * conditions can poll a screen whose tabs or adapters are not built yet. openBoard and
 * openFirstPost chain these helpers: open the main screen on the "t" tab, wait for a location,
 * then tap the first row and build the detail from the intent recorded on the tab's parent.
 */
package me.zalvidex.tieba;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import me.zalvidex.AppCase;
import me.zalvidex.MainActivity;
import me.zalvidex.R;
import me.zalvidex.ZzlApp;
import me.zalvidex.api.ApiClient;
import me.zalvidex.cpt.RadioOption;
import me.zalvidex.cpt.SlideTabActivity;
import me.zalvidex.info.Tieba;
import me.zalvidex.info.User;

/** The board's tests: users at the device's place, posts written through the app's own client. */
abstract class TiebaCase extends AppCase {

	/**
	 * Longitude and latitude passed with every post, comment and like written here.
	 */
	static final int LG = 116397500, LT = 39908700;

	static ZzlApp app() {
		return (ZzlApp) RuntimeEnvironment.getApplication();
	}

	/**
	 * Logs in a user who has located at the device's place, seed place 101 (as the home tab's
	 * choice does); the file server is the one the start learns.
	 */
	static User logInHere(String phone, String name) throws Exception {
		User user = logIn(phone, name);
		// Listing rooms for place 101 is what ties the user to that place, so later posts get pid
		// 101.
		inBackground(() -> new ApiClient("test").listChatRoomsByPoi(null, user.token, 101, 10));
		// Images are loaded from this file server.
		app().setFileServer("http://files.server.example");
		return user;
	}

	/** A post written by user at the device's position, with pictures of the given sizes in bytes. */
	static Tieba post(User user, String text, long cid, int... pictures) throws Exception {
		List<String> paths = new ArrayList<String>();
		for (int size : pictures) {
			File file = File.createTempFile("pic", "_l.jpg");
			try (FileOutputStream out = new FileOutputStream(file)) {
				out.write(new byte[size]);
			}
			paths.add("file://" + file.getPath());
		}
		return inBackground(() -> new ApiClient("test").addTieba(null, user.token, text, cid, LG, LT, paths));
	}

	/** The list of tab i of a screen with slide tabs. */
	static ListView list(SlideTabActivity activity, int i) {
		// The tabs array is read by reflection; it stays null until the screen has built its tabs,
		// and an index beyond it also yields null.
		RadioOption[] tabs = ReflectionHelpers.getField(activity, "tabs");
		if (tabs == null || i >= tabs.length) {
			return null;
		}
		return (ListView) tabs[i].view.findViewById(R.id.list_view);
	}

	/** The rows (without header and footer) a list shows. */
	static ListAdapter rows(ListView list) {
		// The list's adapter is taken to wrap headers and footers; unwrapping it leaves only the
		// data rows, and a list without an adapter yields null.
		return list == null || list.getAdapter() == null ? null : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	static int rowCount(ListView list) {
		return rows(list) == null ? 0 : rows(list).getCount();
	}

	/** The view of row i as the list builds it (a click on it reaches the list's item listener). */
	static View row(ListView list, int i) {
		// A fresh view is built each time (no view is passed for reuse), at the position shifted
		// past the headers.
		return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
	}

	/** Clicks the "more" footer of a list. */
	static void loadMore(ListView list) {
		// The last adapter position is the footer, just past the rows.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
	}

	/** Taps row i of a list. */
	static void tapRow(ListView list, int i) {
		// Item clicks count headers, so row i is at position i plus the number of headers.
		int position = i + list.getHeaderViewsCount();
		list.performItemClick(row(list, i), position, list.getAdapter().getItemId(position));
	}

	/** Clicks tab i of a screen with slide tabs. */
	static void selectTab(SlideTabActivity activity, int i) {
		RadioOption[] tabs = ReflectionHelpers.getField(activity, "tabs");
		tabs[i].radioButton.performClick();
	}

	/** A comment by user on a post (ptcid 0) or a reply to a comment. */
	static void comment(User user, Tieba tieba, long ptcid, String text) throws Exception {
		// The client call must return true, otherwise the test fails here.
		assertTrue(inBackground(() -> new ApiClient("test").addTiebaComment(null, user.token, tieba.tid, ptcid, text,
				tieba.uid, LG, LT)));
	}

	/** A like by user of a post (ptcid 0) or of a comment. */
	static void like(User user, Tieba tieba, long ptcid) throws Exception {
		assertTrue(inBackground(() -> new ApiClient("test").addTiebaLike(null, user.token, tieba.tid, ptcid, tieba.uid,
				LG, LT)));
	}

	/**
	 * Hands a finished screen's result to the activity that asked for it, as ActivityGroup does for
	 * its tab children (Robolectric records no target for a child's request).
	 */
	static void deliverResult(Activity target, int requestCode, Activity finished) {
		// Arguments go in the order onActivityResult takes: request code, then the finished
		// screen's result code and result intent.
		ReflectionHelpers.callInstanceMethod(target, "onActivityResult", ClassParameter.from(int.class, requestCode),
				ClassParameter.from(int.class, shadowOf(finished).getResultCode()),
				ClassParameter.from(Intent.class, shadowOf(finished).getResultIntent()));
	}

	/** The app from its main screen, on the board tab. */
	static TiebaActivity openBoard() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.setCurrentTab("t");
		// The board is only returned after the app has a location.
		waitFor(() -> app().getLocation() != null);
		return (TiebaActivity) main.getCurrentActivity();
	}

	/** The detail of the first post on the board, opened by tapping its row. */
	static TiebaDetailActivity openFirstPost() {
		TiebaActivity board = openBoard();
		waitFor(() -> rowCount(list(board, 0)) > 0);
		tapRow(list(board, 0), 0);
		// The tap is started through the board's parent, because the board is a tab child.
		Intent intent = shadowOf(board.getParent()).getNextStartedActivity();
		return Robolectric.buildActivity(TiebaDetailActivity.class, intent).setup().get();
	}
}
