/*
 * Shared helpers for the chat tests, built on AppCase's server and login helpers. They place users
 * at the seed place in both the server store and the app, create rooms and messages through a
 * second ApiClient, and walk the UI from MainActivity through the Chats tab into a room or a
 * conversation. Touch helpers feed MotionEvents and advance the main looper, so list gestures and
 * media playback happen in test time. started records the controller of the last opened screen in
 * screen, and close depends on it, so close must follow a started call.
 */
package me.zalvidex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.function.ThrowingRunnable;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import me.zalvidex.api.ApiClient;
import me.zalvidex.chat.ChatMessageItem;
import me.zalvidex.chat.MessageViewHolder;
import me.zalvidex.cpt.xlist.XListView;
import me.zalvidex.info.ChatRoom;
import me.zalvidex.info.Message;
import me.zalvidex.info.Poi;
import me.zalvidex.info.User;

/** Chat tests: users at the seed place 101 (Central Square), their rooms and messages. */
abstract class ChatCase extends AppCase {

	/**
	 * A second client used for every action by users other than the app's own; its calls go
	 * through inBackground so they run off the main thread.
	 */
	static final ApiClient other = new ApiClient("test");

	/** The user is at Central Square, as locating there leaves the app and the server. */
	static User at(User user) {
		// The server's first place is paired with the app's POI 101 set below, so that server and
		// app agree on where the user is.
		server.store.placeOf.put(user.uid, server.store.places.get(0));
		Poi poi = new Poi();
		poi.pid = 101;
		poi.ppid = 10;
		poi.name = "Central Square";
		poi.pname = "Harbor City";
		app().setPoi(poi);
		return user;
	}

	static ZzlApp app() {
		return (ZzlApp) RuntimeEnvironment.getApplication();
	}

	/** A second user's device: registered and at the place. */
	static User stranger(String phone, String name) throws Exception {
		User user = register(phone, "secret", name);
		// Unlike at, only the server learns this user's place; the app's POI is left as it is.
		server.store.placeOf.put(user.uid, server.store.places.get(0));
		return user;
	}

	static File jpg() throws Exception {
		File file = File.createTempFile("pic", ".jpg");
		// An 8 by 8 RGB image is enough to give the server a real JPEG, used for room thumbnails
		// and file messages alike.
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", file);
		return file;
	}

	/** A room made by owner at its place. */
	static ChatRoom room(User owner, String title) throws Exception {
		ChatRoom room = new ChatRoom();
		room.title = title;
		room.sg = "About " + title;
		room.thumb = jpg().getPath();
		// The room returned is the server's answer, whose rid the tests use to send into it.
		return inBackground(() -> other.addChatRoom(null, owner.token, room));
	}

	/** from says text in room rid, or privately to rcv when rid is -1. */
	static void say(User from, long rid, long rcv, String text) throws Exception {
		Message m = new Message();
		m.rid = rid;
		// Type 10 is used for every text message said through this helper.
		m.tp = 10;
		m.s = text;
		// A rid of -1 selects the private send with rcv as receiver; any other rid goes to that
		// room and ignores rcv.
		inBackground(() -> rid == -1L ? other.sendPrivateMessage(null, from.token, m, rcv)
				: other.sendMessage(null, from.token, m));
	}

	static MainActivity main() {
		// setup takes the activity through create, start and resume, so its tabs exist when chats
		// is called.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static ChatsActivity chats(MainActivity main) {
		// "c" selects the Chats tab, whose activity then becomes the current one.
		main.setCurrentTab("c");
		return (ChatsActivity) main.getCurrentActivity();
	}

	/** Opens row (1 = first) of the rooms of the place, as the Chats tab shows them. */
	static ChatActivity enter(ChatsActivity chats, int row) {
		// The list fills asynchronously, so it waits until the asked row exists. rows counts only
		// the wrapped adapter, while position 0 of the list is its header, which is why row 1 is
		// the first room.
		waitFor(() -> rows(chats.firstTabList) >= row);
		((ListView) chats.firstTabList).performItemClick(null, row, 0);
		ChatActivity chat = started(chats, ChatActivity.class);
		// The room counts as ready once at least one online user is drawn.
		waitFor(() -> chat.onlinesUsersLayout.getChildCount() > 0);
		return chat;
	}

	/** Picks item of the list in the dialog shown last. */
	static void choose(int item) {
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
		list.performItemClick(null, item, 0);
	}

	/** A finger pulls the list down from its top, faster as it goes, the screen drawn as it moves. */
	static void pull(ListView list) {
		// A pull only refreshes from the top, so the list is scrolled there first.
		list.setSelection(0);
		int y = 0;
		// The step grows by 18 per event, so y goes 0, 18, 54, 108, 180, 270, 378 and ends at 504
		// after eight events; the looper is idled after each one so the list redraws as it moves.
		for (int step = 0; step <= 126; step += 18) {
			y += step;
			list.onTouchEvent(MotionEvent.obtain(0, y, step == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 10, y, 0));
			shadowOf(Looper.getMainLooper()).idle();
		}
		list.onTouchEvent(MotionEvent.obtain(0, y, MotionEvent.ACTION_UP, 10, y, 0));
	}

	/** A finger holds row (1 = first) of the list past the long-press time, then lifts. */
	static void longPress(ListView list, int row) {
		View item = list.getChildAt(row - list.getFirstVisiblePosition());
		float x = item.getLeft() + 10, y = item.getTop() + 10;
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		// Idling past the tap and long-press timeouts, with 100 ms to spare, lets the long-press
		// callback fire while the finger is still down.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(
				ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The list's own row that shows the item, as the list drew it last. */
	static View rowOf(ListView list, ChatMessageItem item) {
		for (int i = 0; i < list.getChildCount(); i++) {
			// Rows are matched by the identity of their tag with the item's holder, so a recycled
			// row now showing another item does not match; null means the item is not drawn.
			if (list.getChildAt(i).getTag() == item.getHolder()) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	/**
	 * A finger scrolls the list down to item, the last, and taps its voice, a clip of the given
	 * seconds, on the list's own row; it plays a second.
	 */
	static MessageViewHolder play(ListView list, ChatMessageItem item, int seconds) {
		// Scrolling by a full height brings the last item into view, so its row exists.
		list.scrollListBy(list.getHeight());
		shadowOf(Looper.getMainLooper()).idle();
		// ShadowMediaPlayer needs info for a data source before it can play it; the clip is given
		// seconds * 1000 ms, so 9 gives 9000.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(item.message.s), new ShadowMediaPlayer.MediaInfo(seconds * 1000, 0));
		rowOf(list, item).findViewById(R.id.message_voc_layout).performClick();
		// One second of playback passes, leaving the rest of the clip still to play.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return item.getHolder();
	}

	/** Whether the voice of the holder's row plays: its flag, its icon's animation and its player. */
	static void assertPlays(boolean plays, MessageViewHolder holder, MediaPlayer player) {
		assertEquals(plays, holder.playing);
		assertEquals(plays, holder.voiceIcon.getDrawable() instanceof AnimationDrawable);
		assertEquals(plays, shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED);
	}

	/**
	 * Plays the voice of item, 9 seconds; a second later a new message arrives and the list draws
	 * again. The voice plays on, and when it ends its row is idle.
	 */
	static void playsOnThroughANewMessage(ListView list, ChatMessageItem item, ThrowingRunnable newMessage) throws Throwable {
		MessageViewHolder holder = play(list, item, 9);
		// The holder's player keeps a MediaPlayer in a private field named player, read here by
		// reflection to check its state.
		MediaPlayer player = ReflectionHelpers.getField(holder.player, "player");
		newMessage.run();
		assertPlays(true, holder, player);
		// After the second already played by play, nine more pass the end of the 9-second clip, so
		// the row must be idle again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
		assertPlays(false, holder, player);
	}

	/** The rows of a list the app loads (none before its adapter is set). */
	static int rows(XListView list) {
		ListAdapter adapter = list.getAdapter();
		// XListView wraps its adapter in a HeaderViewListAdapter, so the wrapped adapter's count
		// leaves out the header row.
		return adapter == null ? 0 : ((HeaderViewListAdapter) adapter).getWrappedAdapter().getCount();
	}

	/** The screen started last by started(), to take it through the rest of its life. */
	static ActivityController<?> screen;

	/** The activity the given one started last, created and shown. */
	static <T extends Activity> T started(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails at once if the last started screen is of another class.
		org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		screen = controller;
		return controller.get();
	}

	/** The system closes the finished screen. */
	static void close() {
		// Robolectric does not run these callbacks by itself after finish, so this helper takes
		// the last started screen through them.
		screen.pause().stop().destroy();
	}

}
