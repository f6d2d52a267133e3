/*
 * Drives the Chats tab against the server whose records the tests seed through server.store: the
 * place's room list, the history and "mine" lists, making and leaving a room, and picking a place
 * or the whole city. Each test logs a user in, seeds rooms with the ChatCase helpers, then opens
 * the tab with chats(main()). The lists fill asynchronously, so every check first waits for the
 * row count it expects. The first room sits at adapter position 1, not 0.
 */
package me.zalvidex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.zalvidex.info.ChatRoom;
import me.zalvidex.info.User;
import me.zalvidex.server.Store;

/** The Chats tab. */
public class ChatsActivityTest extends ChatCase {

	/**
	 * One room in the place shows its title and "1 online". Entering it adds it to the history tab
	 * (btn3). There a long press brings up options, and the first option deletes the room. Back
	 * then goes to the phone's home screen instead of closing the tab.
	 */
	@Test
	public void roomsOfThePlaceHistoryAndHome() throws Exception {
		at(logIn("13930000201", "Ann"));
		room(stranger("13930000202", "Bob"), "Harbor talk");
		ChatsActivity chats = chats(main());
		waitFor(() -> rows(chats.firstTabList) == 1);
		// Position 1 is the first room; the count of 1 that was waited for does not include
		// position 0.
		View row = ((ListView) chats.firstTabList).getAdapter().getView(1, null, (ListView) chats.firstTabList);
		assertEquals("Harbor talk", ((TextView) row.findViewById(R.id.room_name)).getText().toString());
		assertEquals("1 online", ((TextView) row.findViewById(R.id.room_onlines)).getText().toString());
		enter(chats, 1);
		chats.findViewById(R.id.btn3).performClick();
		waitFor(() -> rows(chats.thirdTabList) == 1);
		ListView history = (ListView) chats.thirdTabList;
		longPress(history, 1);
		// The long press must open the options dialog, not the room, so no activity has been
		// started yet.
		assertNull(shadowOf((Activity) chats).getNextStartedActivity());
		// Option 0 is delete, as the room_action_delete_succ toast confirms.
		choose(0);
		waitFor(() -> ShadowToast.showedToast(chats.getString(R.string.room_action_delete_succ)));
		waitFor(() -> rows(chats.thirdTabList) == 0);
		assertNotNull(chats.chatService);
		Bundle state = new Bundle();
		// Activity.onSaveInstanceState writes the "android:viewHierarchyState" key, so its
		// presence shows that the super call still runs.
		chats.onSaveInstanceState(state);
		assertTrue(state.containsKey("android:viewHierarchyState"));
		// Back starts a HOME-category intent rather than finishing the activity.
		chats.onBackPressed();
		assertTrue(shadowOf((Activity) chats).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
	}

	/** A row reused for a room with no picture and no summary keeps neither of its room before. */
	@Test
	public void aReusedRowShowsOnlyItsOwnRoom() throws Exception {
		at(logIn("13930000231", "Ann"));
		app().setFileServer("http://files.server.example");	// as the start screen's version check leaves it
		User bob = stranger("13930000232", "Bob");
		room(bob, "Harbor talk");
		// The second room loses its thumbnail, summary and type, so binding it takes the fallback
		// branches; the rid returned by room() is the key into the store map.
		Store.Room bare = server.store.rooms.get(room(bob, "Quiet corner").rid);
		bare.thumb = null;
		bare.sg = "";
		bare.type = 0;
		ChatsActivity chats = chats(main());
		waitFor(() -> rows(chats.firstTabList) == 2);
		ListView list = (ListView) chats.firstTabList;
		View row = list.getAdapter().getView(1, null, list);
		ImageView thumb = row.findViewById(R.id.room_thumbnail);
		// Waiting until the first room's own picture replaces the default drawable ensures the row
		// carries a stale image before it is reused.
		waitFor(() -> shadowOf(thumb.getDrawable()).getCreatedFromResId() != R.drawable.chat_icon_room_img);
		// Passing the row back as convertView makes the adapter rebind that same view for position
		// 2, the bare room.
		list.getAdapter().getView(2, row, list);
		assertEquals("Quiet corner", ((TextView) row.findViewById(R.id.room_name)).getText().toString());
		assertEquals("", ((TextView) row.findViewById(R.id.room_summary)).getText().toString());
		// With no thumb, the default room drawable must be set again rather than left over from
		// the first room.
		assertEquals(R.drawable.chat_icon_room_img, shadowOf(thumb.getDrawable()).getCreatedFromResId());
	}

	/**
	 * Making a room passes the first-use dialog, then the title check ("ab" gets
	 * chat_create_title_isnull), then the photo check. Only with both a title and a photo does the
	 * create screen finish. Leaving the room afterwards keeps it in the store with nobody online.
	 */
	@Test
	public void createsARoomThenLeavesIt() throws Exception {
		User me = at(logIn("13930000211", "Ann"));
		ChatsActivity chats = chats(main());
		chats.findViewById(R.id.btn_add).performClick();
		// The request intent is kept so the result can be delivered back to the Chats tab later
		// through receiveResult.
		Intent intent = shadowOf((Activity) chats).peekNextStartedActivityForResult().intent;
		ChatRoomCreateActivity create = started(chats, ChatRoomCreateActivity.class);
		dialogOf(create).findViewById(R.id.dilaog_button1).performClick();
		// Dismissing the first-use dialog stores the preference as the string "true".
		assertEquals("true", app().getStringPref("fy.chatroom.firstenter"));
		((EditText) create.findViewById(R.id.et_title)).setText("ab");
		create.findViewById(R.id.btn_ok).performClick();
		assertEquals(create.getString(R.string.chat_create_title_isnull), ShadowToast.getTextOfLatestToast());
		((EditText) create.findViewById(R.id.et_title)).setText("Night market");
		create.findViewById(R.id.btn_ok).performClick();
		assertEquals(create.getString(R.string.chat_create_photo_isnull), ShadowToast.getTextOfLatestToast());
		create.findViewById(R.id.room_photo).performClick();
		pickPhoto(create);
		create.findViewById(R.id.btn_ok).performClick();
		waitFor(create::isFinishing);
		assertTrue(ShadowToast.showedToast("Room Night market created"));
		// An OK result for the create request makes the "mine" tab reload and show the new room.
		shadowOf((Activity) chats).receiveResult(intent, Activity.RESULT_OK, null);
		waitFor(() -> rows(chats.fourthTabList) == 1);
		ListView mine = (ListView) chats.fourthTabList;
		// A row of "mine" offers two options: 0 opens the room with its title as the "title"
		// extra, and 1 leaves it.
		mine.performItemClick(null, 1, 0);
		choose(0);
		assertEquals("Night market", shadowOf((Activity) chats).getNextStartedActivity().getStringExtra("title"));
		mine.performItemClick(null, 1, 0);
		choose(1);
		waitFor(() -> rows(chats.fourthTabList) == 0);
		// After leaving, the room still exists with olcount 0 and Ann as its owner uid.
		assertEquals(0, server.store.rooms.values().iterator().next().olcount);
		assertEquals(me.uid, server.store.rooms.values().iterator().next().uid);
	}

	/** A nearby place picked, the whole city, and the unread count of a followed room. */
	@Test
	public void locatesPicksAPlaceAndTheCity() throws Exception {
		User me = logIn("13930000221", "Ann");
		// Only a non-null place list is required from this call, made with Ann's token for these
		// coordinates.
		assertNotNull(inBackground(() -> other.listPois(null, me.token, 116397500, 39908700)));
		User bob = stranger("13930000222", "Bob");
		ChatRoom room = room(bob, "Harbor talk");
		ChatsActivity chats = chats(main());
		chats.findViewById(R.id.btn_location).performClick();
		// Both the adapter and the dialog's list must exist before choose(0) picks from the latest
		// dialog.
		waitFor(() -> chats.poiAdapter != null && ShadowDialog.getLatestDialog().findViewById(R.id.list_view) != null);
		choose(0);
		waitFor(() -> rows(chats.firstTabList) == 1);
		assertTrue(ShadowToast.showedToast("You are at Central Square"));
		assertEquals("Central Square", ((TextView) chats.findViewById(R.id.title_name)).getText().toString());
		// Entering and finishing the room, then Bob posting, should raise that room's unread count
		// to 1 and set the app-wide unread flag.
		enter(chats, 1).finish();
		close();
		say(bob, room.rid, 0, "news");
		waitFor(() -> app().getUnreadCount(room.rid) == 1);
		assertTrue(app().hasUnread());
		// The city toggle renames the title to the city and relabels the button with
		// locate_2_local; the room list reloads and still holds the one room.
		chats.findViewById(R.id.locate_2_city).performClick();
		waitFor(() -> "Harbor City".equals(((TextView) chats.findViewById(R.id.title_name)).getText().toString()));
		assertEquals(chats.getString(R.string.locate_2_local), ((TextView) chats.findViewById(R.id.locate_2_city)).getText().toString());
		waitFor(() -> rows(chats.firstTabList) == 1);
	}
}
