/*
 * Tests the footprint tab end to end against the stub server. Each test registers authors and
 * posts through the app's client, opens the tab at a place, then drives the feed with taps and
 * finger gestures and checks both the screen and server.store. feedOf and awaitFeed are shared
 * with the other footprint tests.
 */
package me.zalvidex.footprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import me.zalvidex.R;
import me.zalvidex.info.ChatRoom;
import me.zalvidex.info.Footprint;
import me.zalvidex.server.Store;
import me.zalvidex.user.UserProfileActivity;

/** The footprint tab (FootprintActivity): the feed, places, likes, sharing. */
public class FootprintActivityTest extends FootprintCase {

	/**
	 * The feed's own adapter, unwrapped from the list's header and footer wrapper; null until the
	 * list has one.
	 */
	static FootprintFeedAdapter feedOf(FootprintActivity feed) {
		return adapter(feed.listView);
	}

	static void awaitFeed(FootprintActivity feed, int size) {
		// Also waits for the row at position 2, the first footprint row these tests use, to be
		// laid out, since row returns null for a row not on screen.
		await(() -> feedOf(feed) != null && feedOf(feed).items.size() == size && row(feed.listView, 2) != null);
	}

	/** The feed of the place, its header, load more and refresh. */
	@Test
	public void feedShowsThePlaceAndLoadsMore() throws Exception {
		// Twenty-one footprints is one more than the first page: the feed shows 20 until load more
		// brings the last one.
		post(register("13940000002", "secret", "Ann"), 21);
		FootprintActivity feed = openFeed("13940000003");
		await(() -> feedOf(feed) != null && feedOf(feed).items.size() == 20 && feedOf(feed).headerHolder != null
				&& "1 people have left 21 footprints here".equals(feedOf(feed).headerHolder.countText.getText().toString()));
		loadMore(feed.listView);
		await(() -> feedOf(feed).items.size() == 21);
		// Newest first, so the 21st item is the first footprint posted.
		assertEquals("Hello 0", feedOf(feed).items.get(20).text);
		// The new author's single post is also "Hello 0"; after the refresh it tops a list that is
		// back to one page of 20.
		post(register("13940000004", "secret", "Bo"), 1);
		pull(feed.listView);
		await(() -> feedOf(feed).items.size() == 20 && "Hello 0".equals(feedOf(feed).items.get(0).text));
	}

	/** Pushes the end of a list up past its last row and lets go, as a finger would. */
	private static void pullUp(ListView list) {
		// Presses 10 px above the bottom edge and drags 100, 250 and then 450 px upward, idling
		// the looper 20 ms after each move so the list can follow.
		int bottom = list.getHeight() - 10;
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, bottom, 0));
		for (int y : new int[] { 100, 250, 450 }) {
			list.dispatchTouchEvent(MotionEvent.obtain(0, y, MotionEvent.ACTION_MOVE, 10, bottom - y, 0));
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
		}
		list.dispatchTouchEvent(MotionEvent.obtain(0, 600, MotionEvent.ACTION_UP, 10, bottom - 450, 0));
	}

	/** A second pull up while the next page is on its way asks for no other page. */
	@Test
	public void aSecondPullUpWhileLoadingLoadsOnePage() throws Exception {
		post(register("13940000005", "secret", "Ann"), 41);
		FootprintActivity feed = openFeed("13940000006");
		awaitFeed(feed, 20);
		ListView list = (ListView) feed.listView;
		// Scrolls to the last row so that pulling up reaches the end of the list.
		list.setSelection(list.getCount() - 1);
		ShadowLooper.idleMainLooper();
		synchronized (server.store) {	// the server answers once both pulls are done
			pullUp(list);
			pullUp(list);
		}
		// Two pulls would give 60 items if each fetched a page; 40 means only one page came.
		await(() -> feedOf(feed).items.size() == 40);
		// Lets any late request finish, so a second page, had one been asked for, would show in
		// the count.
		awaitTasks();
		assertEquals(40, feedOf(feed).items.size());
	}

	/** Locate, pick a nearby place; its rooms go to the chat service. */
	@Test
	public void picksANearbyPlace() throws Exception {
		Store.Room room = new Store.Room();	// a room someone opened at Central Square
		room.rid = 7;
		room.title = "Square talk";
		// The place id is set by reflection rather than by plain assignment; 101 is the id post
		// uses for Central Square.
		ReflectionHelpers.setField(room, "pid", 101L);
		server.store.rooms.put(room.rid, room);
		FootprintActivity feed = openFeed("13940000001");
		assertEquals("Central Square", text(feed, R.id.title_name));
		// The list is read from the service by reflection; its first room shows that the place's
		// rooms were handed over.
		List<ChatRoom> rooms = ReflectionHelpers.getField(feed.boundService, "rooms");
		assertEquals(7, rooms.get(0).rid);
	}

	/** No place near the fix, and no fix. */
	@Test
	public void placeDialogNeedsPlacesAndAFix() throws Exception {
		// A latitude far from every place; the button then answers with a toast instead of the
		// dialog.
		System.setProperty("zzl.location.lat", "10.5");
		FootprintActivity feed = openTab("13940000005");
		feed.findViewById(R.id.btn_location).performClick();
		awaitToast(feed, R.string.gps_locate_ing);
		// Without the property there is no fix at all, which gives the failure toast.
		System.clearProperty("zzl.location.lat");
		feed.findViewById(R.id.btn_location).performClick();
		awaitToast(feed, R.string.locate_failure);
	}

	/** Like and unlike from a row. */
	@Test
	public void likesAndUnlikesFromARow() throws Exception {
		Footprint fp = post(register("13940000006", "secret", "Ann"), 1);
		// One like from another user before the viewer opens the feed, so the count starts at 1.
		like(register("13940000007", "secret", "Bo"), fp);
		FootprintActivity feed = openFeed("13940000008");
		awaitFeed(feed, 1);
		TextView likes = row(feed.listView, 2).findViewById(R.id.tv_laud);
		assertEquals("1", likes.getText().toString());
		likes.performClick();
		await(() -> "2".equals(likes.getText().toString()));
		assertTrue(likes.isSelected());
		likes.performClick();
		await(() -> "1".equals(likes.getText().toString()));
		assertFalse(likes.isSelected());
		// After a like and an unlike, the server's count is back to the other user's single like.
		assertEquals(1, server.store.footprints.get(fp.fpid).status_like);
	}

	/** A row shares its footprint, and its avatar opens the author's profile. */
	@Test
	public void sharesAndOpensTheAuthor() throws Exception {
		Footprint fp = post(register("13940000009", "secret", "Ann"), 1);
		FootprintActivity feed = openFeed("13940000010");
		awaitFeed(feed, 1);
		row(feed.listView, 2).findViewById(R.id.tv_share).performClick();
		Intent share = started();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		// The chooser wraps the actual send intent, which carries the footprint's text.
		assertEquals("Hello 0", ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
		row(feed.listView, 2).findViewById(R.id.user_photo).performClick();
		Intent profile = started();
		assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(fp.uid, profile.getLongExtra("uid", 0));
	}

	/** The city's footprints with their places, and a jump to one's place. */
	@Test
	public void cityModeAndJumpToAPlace() throws Exception {
		// Place 102 with its own name, so the footprint carries a place other than the one the tab
		// opened at.
		post(register("13940000012", "secret", "Ann"), 102, "Old Library", 1);
		FootprintActivity feed = openFeed("13940000013");
		Button city = feed.findViewById(R.id.locate_2_city);
		city.performClick();
		awaitFeed(feed, 1);
		assertEquals("Harbor City", text(feed, R.id.title_name));
		// The button now offers the way back to the local feed.
		assertEquals(feed.getString(R.string.locate_2_local), city.getText().toString());
		TextView place = row(feed.listView, 2).findViewById(R.id.tv_locate);
		assertEquals(View.VISIBLE, place.getVisibility());
		place.performClick();
		await(() -> "You are at Old Library".equals(ShadowToast.getTextOfLatestToast()));
		// Jumping sets the app's current place to the footprint's place.
		assertEquals(102, feed.app.getPoi().pid);
	}

	/** The feed when the server fails. */
	@Test
	public void serverFailureKeepsTheFeed() throws Exception {
		post(register("13940000014", "secret", "Ann"), 1);
		FootprintActivity feed = openFeed("13940000015");
		awaitFeed(feed, 1);
		// Every later request fails until down is cleared.
		server.down = true;
		pull(feed.listView);
		awaitToast(feed, R.string.xlistview_refreshing_failed);
		// The failed refresh leaves the item that was shown before it.
		assertEquals(1, feedOf(feed).items.size());
	}
}
