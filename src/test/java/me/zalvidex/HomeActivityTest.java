/*
 * Exercises the Home tab inside MainActivity. On open it locates from the zzl.location.lat and
 * zzl.location.lng system properties and offers nearby places in a dialog that cannot be
 * cancelled. After a pick it loads the home list, whose rows hold counts and banners, the users
 * online, and the hot rooms, footprints and posts. Helpers seed store records at a (pid, ppid)
 * pair, open the screen, and click views to read the intent that was started. The tests cover
 * switching between place and city, pulling to refresh, returning from another tab after the place
 * changed, failed locating, a server outage and an expired login.
 */
package me.zalvidex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.zalvidex.api.ApiClient;
import me.zalvidex.api.JsonUtil;
import me.zalvidex.info.Poi;
import me.zalvidex.info.Tieba;
import me.zalvidex.info.User;
import me.zalvidex.server.Store;
import me.zalvidex.tieba.TiebaDetailActivity;
import me.zalvidex.user.MyProfileActivity;

/** The Home tab locates, offers places and shows one. */
public class HomeActivityTest extends AppCase {

	/**
	 * Set by open() and read by every helper below, so each test calls open() before using them.
	 */
	private MainActivity main;
	private HomeActivity home;

	/** Opens the app as a logged-in user; the Home tab is the one shown. */
	private void open(String phone) throws Exception {
		// The user must be logged in before MainActivity is built so that the Home tab has a
		// current user when it locates.
		logIn(phone, "Ann");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The activity hosted in the current tab, which is Home on first open.
		home = (HomeActivity) main.getCurrentActivity();
	}

	/** The list of the places dialog, once it shows. */
	private ListView places() {
		// The dialog appears only after an asynchronous locate, so this waits until it is showing
		// and has its list.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.list_view) != null);
		return ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
	}

	private String name(ListView list, int i) {
		return ((TextView) list.getAdapter().getView(i, null, list)).getText().toString();
	}

	/**
	 * Resetting toasts first means the wait ends only on the toast this pick raises, such as the
	 * gps_locate message naming the place.
	 */
	private void pick(ListView list, int i) {
		ShadowToast.reset();
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		waitFor(() -> ShadowToast.getLatestToast() != null);
	}

	/** Row i of the home list (0 banner and counts, 1 users, 2 rooms, footprints and posts). */
	private View row(int i) {
		ListView list = home.listView;
		// Header views come before the data rows, so the header count is added to reach row i.
		return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
	}

	private String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * getNextStartedActivity returns the started intent and consumes it; it returns null if the
	 * click started nothing.
	 */
	private Intent clicked(View view) {
		view.performClick();
		return shadowOf(home).getNextStartedActivity();
	}

	/** A record of the server at a place, as what users create there is. */
	private static <T> T at(T record, long pid, int ppid) throws Exception {
		// getDeclaredField looks only in the record's own class and throws NoSuchFieldException if
		// pid or ppid is declared elsewhere; setAccessible lets the values be written whatever
		// their access.
		Field p = record.getClass().getDeclaredField("pid");
		Field pp = record.getClass().getDeclaredField("ppid");
		p.setAccessible(true);
		pp.setAccessible(true);
		p.setLong(record, pid);
		pp.setInt(record, ppid);
		return record;
	}

	/**
	 * Stores a room under rid at the given place, with a thumbnail path built from rid: rid 7
	 * gives "/img/r/7_l.jpg".
	 */
	private Store.Room room(long rid, String title, long pid, int ppid) throws Exception {
		Store.Room room = at(new Store.Room(), pid, ppid);
		room.rid = rid;
		room.title = title;
		room.thumb = "/img/r/" + rid + "_l.jpg";
		server.store.rooms.put(rid, room);
		return room;
	}

	/**
	 * The library room is seeded before open, so it is there when place 102 is picked. The dialog
	 * lists three places, and picking row 1 moves both the app and the server to pid 102.
	 */
	@Test
	public void locatesOffersNearbyPlacesAndOpensThePickedOne() throws Exception {
		room(7, "Library talk", 102, 10);
		open("13920000001");
		ListView list = places();
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Central Square", name(list, 0));
		assertEquals("River Park", name(list, 2));
		assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());

		pick(list, 1);
		assertEquals(home.getString(R.string.gps_locate, "Old Library"), ShadowToast.getTextOfLatestToast());
		assertEquals("Old Library", text(home.getWindow().getDecorView(), R.id.title_name));
		assertEquals(102, home.app.getPoi().pid);
		assertEquals(102, server.store.placeOf.get(home.app.getCurrentUser().uid).pid);
		// Only Ann is at the library, so the current count reads 1.
		assertEquals(home.getString(R.string.home_curr_onlines, "1"), text(row(0), R.id.tv_curr_onlines));
		assertEquals("Library talk", text(row(2), R.id.room_name));
	}

	@Test
	public void homeListOpensItsItems() throws Exception {
		User bob = register("13920000003", "secret", "Bob");
		inBackground(() -> new ApiClient("test").listChatRoomsByPoi(null, bob.token, 101, 10));
		room(8, "Square talk", 101, 10);
		Store.Footprint footprint = at(new Store.Footprint(), 101, 10);
		footprint.fpid = 9;
		footprint.fpPic = "/img/f/9_l.jpg";
		server.store.footprints.put(9L, footprint);
		Store.Tieba post = at(new Store.Tieba(), 101, 10);
		post.tid = 11;
		post.text = "Hello square";
		server.store.tiebas.put(11L, post);
		like(post, bob);
		Store.TiebaComment reply = new Store.TiebaComment();
		reply.tcid = 12;
		reply.tid = 11;
		server.store.tiebaComments.put(12L, reply);
		open("13920000002");
		pick(places(), 0);

		View top = row(0);
		assertEquals(home.getString(R.string.home_curr_onlines, "2"), text(top, R.id.tv_curr_onlines));
		assertEquals(home.getString(R.string.home_all_onlines, "2"), text(top, R.id.tv_all_onlines));
		assertEquals("Ann", text(top, R.id.user_name));
		assertEquals(1, ((ViewPager) top.findViewById(R.id.slide_top)).getAdapter().getCount());	// a bundled photo
		// Tapping the header opens the user's own profile.
		assertEquals(MyProfileActivity.class.getName(), clicked(top.findViewById(R.id.header)).getComponent().getClassName());

		View users = row(1);
		ViewGroup avatars = users.findViewById(R.id.layout_onlines_users);
		assertEquals(2, avatars.getChildCount());
		// The second avatar opens Bob's profile through the "uid" extra.
		assertEquals(bob.uid, clicked(avatars.getChildAt(1)).getLongExtra("uid", 0));
		assertEquals(OlUsersActivity.class.getName(), clicked(users.findViewById(R.id.onlines_more)).getComponent().getClassName());

		View content = row(2);
		Intent room = clicked(((ViewGroup) content.findViewById(R.id.layout_hot_chatroom)).getChildAt(0));
		assertEquals(ChatActivity.class.getName(), room.getComponent().getClassName());
		assertEquals(8, room.getLongExtra("rid", 0));
		assertEquals("Square talk", room.getStringExtra("title"));
		// A footprint opens through its "fpid" extra.
		assertEquals(9, clicked(((ViewGroup) content.findViewById(R.id.layout_hot_footprint)).getChildAt(0))
				.getLongExtra("fpid", 0));
		Intent detail = clicked(((ViewGroup) content.findViewById(R.id.layout_hot_tieba)).getChildAt(0));
		// The post travels as JSON in the "TIEBA" extra. The detail screen built from that intent
		// counts the one seeded reply and the one seeded like.
		assertEquals(11, ((Tieba) JsonUtil.fromJson(detail.getStringExtra("TIEBA"), Tieba.class)).tid);
		TiebaDetailActivity shown = Robolectric.buildActivity(TiebaDetailActivity.class, detail).setup().get();
		assertEquals(home.getString(R.string.tieba_detail_top_comments, 1), text(shown.getWindow().getDecorView(), R.id.comments));
		assertEquals(home.getString(R.string.tieba_detail_top_likes, 1), text(shown.getWindow().getDecorView(), R.id.likes));
		content.findViewById(R.id.more_tieba).performClick();
		// "More" switches the main tab host to tab "t".
		assertEquals("t", main.getTabHost().getCurrentTabTag());
	}

	/**
	 * Adds a like record linking user to post; the post's like count is derived from these
	 * records.
	 */
	private static void like(Store.Tieba post, User user) {
		Store.TiebaLike like = new Store.TiebaLike();
		like.tid = post.tid;
		like.uid = user.uid;
		server.store.tiebaLikes.add(like);
	}

	/** Taps banner i of the slide on top of the home list. */
	private Intent banner(ViewPager slide, int i) {
		// instantiateItem builds the page for banner i, and its first child is the tappable view.
		return clicked(((ViewGroup) slide.getAdapter().instantiateItem(slide, i)).getChildAt(0));
	}

	/**
	 * Bob is put at stored place 3 and seated in Station hall, while Empty hall at (201, 20) has
	 * nobody. After the pick, four banners appear in a fixed order: the liked post (TID), the
	 * footprint (fpid), the fullest room (Station hall's rid, not 8) and the city's web link. The
	 * indicator has one child per banner.
	 */
	@Test
	public void bannersOpenTheMostLikedPostAndFootprintTheFullestRoomAndTheCitysLinks() throws Exception {
		System.setProperty("zzl.location.lat", "31.2304");
		System.setProperty("zzl.location.lng", "121.4737");
		User bob = register("13920000011", "secret", "Bob");
		server.store.placeOf.put(bob.uid, server.store.places.get(3));
		long rid = ChatCase.room(bob, "Station hall").rid;
		room(8, "Empty hall", 201, 20);
		Store.Footprint footprint = at(new Store.Footprint(), 201, 20);
		footprint.fpid = 9;
		footprint.fpPic = "/img/f/9_l.jpg";
		footprint.status_like = 2;
		server.store.footprints.put(9L, footprint);
		Store.Tieba post = at(new Store.Tieba(), 201, 20);
		post.tid = 11;
		Store.TiebaPic pic = new Store.TiebaPic();
		pic.pic = "/img/t/11_l.jpg";
		post.pics.add(pic);
		server.store.tiebas.put(11L, post);
		like(post, bob);
		open("13920000010");
		pick(places(), 0);

		View top = row(0);
		ViewPager slide = top.findViewById(R.id.slide_top);
		assertEquals(4, slide.getAdapter().getCount());
		assertEquals(4, ((ViewGroup) top.findViewById(R.id.indicator)).getChildCount());
		assertEquals(11, banner(slide, 0).getLongExtra("TID", 0));
		assertEquals(9, banner(slide, 1).getLongExtra("fpid", 0));
		assertEquals(rid, banner(slide, 2).getLongExtra("rid", 0));
		Intent link = banner(slide, 3);
		assertEquals(WebViewActivity.class.getName(), link.getComponent().getClassName());
		assertEquals("https://hilltown.example/market-days", link.getStringExtra("URL"));
	}

	/**
	 * Central Square has no room of its own, so its hot-room row is empty. The city view includes
	 * Library talk at 102 because it shares ppid 10 with the square. Switching back restores the
	 * place title and the locate_2_city label.
	 */
	@Test
	public void switchesBetweenPlaceAndCityAndRefreshes() throws Exception {
		room(7, "Library talk", 102, 10);
		open("13920000004");
		pick(places(), 0);
		TextView title = home.findViewById(R.id.title_name);
		TextView city = home.findViewById(R.id.locate_2_city);
		assertEquals(0, ((ViewGroup) row(2).findViewById(R.id.layout_hot_chatroom)).getChildCount());

		city.performClick();
		waitFor(() -> title.getText().toString().equals("Harbor City"));
		assertEquals(home.getString(R.string.locate_2_local), city.getText().toString());
		assertEquals("Library talk", text(row(2), R.id.room_name));
		city.performClick();
		waitFor(() -> title.getText().toString().equals("Central Square"));
		assertEquals(home.getString(R.string.locate_2_city), city.getText().toString());

		// someone else arrives; pulling the list down shows them
		User bob = register("13920000005", "secret", "Bob");
		inBackground(() -> new ApiClient("test").listChatRoomsByPoi(null, bob.token, 101, 10));
		long t = SystemClock.uptimeMillis();
		// A drag down to 240 pixels in four steps, with event times equal to the offsets. The main
		// looper idles 20 ms after each move so the list tracks the pull before ACTION_UP releases
		// it and starts the refresh.
		for (int y : new int[] { 0, 40, 120, 240 }) {
			home.listView.dispatchTouchEvent(MotionEvent.obtain(t, t + y, y == 0 ? MotionEvent.ACTION_DOWN
					: MotionEvent.ACTION_MOVE, 100, y, 0));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		home.listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100, 240, 0));
		waitFor(() -> text(row(0), R.id.tv_curr_onlines).equals(home.getString(R.string.home_curr_onlines, "2")));

		// another tab moved the user to Old Library: back on Home, its data loads
		Poi library = new Poi();
		library.pid = 102;
		library.ppid = 10;
		library.name = "Old Library";
		// Ann's own token moves her to 102 on the server first, so the data Home loads on return
		// matches the Poi set in the app.
		inBackground(() -> new ApiClient("test").listChatRoomsByPoi(null, home.getToken(), 102, 10));
		home.app.setPoi(library);
		// Leaving for tab "m" and coming back to "h" resumes Home, which notices the changed Poi.
		// Toasts are reset so the wait catches the gps_locate toast for Old Library.
		main.setCurrentTab("m");
		ShadowToast.reset();
		main.setCurrentTab("h");
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals(home.getString(R.string.gps_locate, "Old Library"), ShadowToast.getTextOfLatestToast());
		assertEquals("Old Library", title.getText().toString());
		assertEquals("Library talk", text(row(2), R.id.room_name));
	}

	/**
	 * With no location properties, Home shows locate_failure and stays open at first. It finishes
	 * only after five seconds of main-looper time pass.
	 */
	@Test
	public void withoutAFixHomeTellsAndCloses() throws Exception {
		System.clearProperty("zzl.location.lat");
		System.clearProperty("zzl.location.lng");
		open("13920000006");
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals(home.getString(R.string.locate_failure), ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertTrue(home.isFinishing());
	}

	/**
	 * Button1 of the places dialog locates again. The new properties give a position whose two
	 * places replace the list.
	 */
	@Test
	public void locatingAgainOffersThePlacesOfTheNewFix() throws Exception {
		open("13920000007");
		places();
		System.setProperty("zzl.location.lat", "31.2310");
		System.setProperty("zzl.location.lng", "121.4740");
		ShadowDialog.getLatestDialog().findViewById(R.id.dilaog_button1).performClick();
		// places() is called afresh each time because a new dialog may have replaced the old one.
		waitFor(() -> places().getAdapter().getCount() == 2);
		assertEquals("North Station", name(places(), 0));
		assertEquals("Market Street", name(places(), 1));
	}

	@Test
	public void noPlaceNearbyOrServerDownClosesHome() throws Exception {
		// A position with no places around it closes Home with home_locate_fail. A valid position
		// while the server is down gives the same toast and close, shown on a freshly built
		// MainActivity.
		System.setProperty("zzl.location.lat", "0.5");
		System.setProperty("zzl.location.lng", "0.5");
		open("13920000008");
		waitFor(home::isFinishing);
		assertEquals(home.getString(R.string.home_locate_fail), ShadowToast.getTextOfLatestToast());

		System.setProperty("zzl.location.lat", "39.9087");
		System.setProperty("zzl.location.lng", "116.3975");
		server.down = true;
		ShadowToast.reset();
		HomeActivity down = (HomeActivity) Robolectric.buildActivity(MainActivity.class).setup().get()
				.getCurrentActivity();
		waitFor(down::isFinishing);
		assertEquals(home.getString(R.string.home_locate_fail), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Logging the same user in again through the API leaves the app's session token no longer
	 * accepted. Picking a place then clears the current user and the saved "fy.user" pref, and
	 * starts StartActivity.
	 */
	@Test
	public void anExpiredLoginGoesBackToTheStart() throws Exception {
		open("13920000009");
		places();
		User user = ((ZzlApp) main.getApplication()).getCurrentUser();
		// The API login call needs the password, which the user object held by the app does not
		// supply on its own.
		user.password = "secret";
		inBackground(() -> new ApiClient("test").login(user));	// the login is taken up elsewhere
		ListView list = places();
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		ZzlApp app = (ZzlApp) main.getApplication();
		// peekNextStartedActivity waits without consuming the intent, so the assertion below can
		// still read it.
		waitFor(() -> shadowOf((android.app.Activity) main).peekNextStartedActivity() != null);
		assertNull(app.getCurrentUser());
		assertEquals(StartActivity.class.getName(), shadowOf((android.app.Activity) main).getNextStartedActivity().getComponent().getClassName());
		assertEquals("", app.getStringPref("fy.user"));
	}
}
