/*
 * Drives the room screen end to end against the test server. Each test logs Ann in at the place,
 * has Bob make a room and speak in it through the second client, and then opens that room from the
 * Chats tab. Bob's actions go through other off the main thread. The tests wait for the screen's
 * adapter or the server store to reflect them, since both sides update asynchronously. The last
 * adapter item shows what the screen displays, and the last entry of server.store.messages shows
 * what actually reached the server.
 */
package me.zalvidex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import me.zalvidex.chat.ChatMessageItem;
import me.zalvidex.info.ChatRoom;
import me.zalvidex.info.Message;
import me.zalvidex.info.User;
import me.zalvidex.server.Store;

/** The room screen. */
public class ChatActivityTest extends ChatCase {

	/**
	 * Set by open and read by the tests afterwards, so open must run first in every test that uses
	 * them.
	 */
	private User bob;
	private ChatRoom room;

	/** Ann at the place opens Bob's room from the Chats tab. */
	private ChatActivity open(String phone) throws Exception {
		at(logIn(phone, "Ann"));
		// Bob's phone is the first ten digits of Ann's plus 9, so "13930000101" gives
		// "13930000109", which keeps each test's pair of accounts apart from the others'.
		bob = stranger(phone.substring(0, 10) + "9", "Bob");
		room = room(bob, "Harbor talk");
		say(bob, room.rid, 0, "hello all");
		// Row 1 is the first room of the place, and Bob's room is the only one made here.
		return enter(chats(main()), 1);
	}

	private static Message last(ChatActivity chat) {
		// The newest message is the adapter's last item; on an empty adapter the index would be -1
		// and the call would throw.
		return ((ChatMessageItem) chat.chatAdapter.getItem(chat.chatAdapter.getCount() - 1)).message;
	}

	private static void type(ChatActivity chat, String text) {
		((EditText) chat.findViewById(R.id.input_box)).setText(text);
		// Clicking send hands the box's text to the screen, which alone decides whether it goes
		// out.
		chat.findViewById(R.id.send).performClick();
	}

	@Test
	public void joinsShowsTheRoomSendsAndReceivesLive() throws Exception {
		ChatActivity chat = open("13930000101");
		// Bob said this before the screen opened, so it comes from the initial load, not from a
		// live update.
		waitFor(() -> "hello all".equals(last(chat).s));
		assertEquals("1 online", ((TextView) chat.findViewById(R.id.room_onlines)).getText().toString());
		type(chat, "hi Bob");
		// stStatus 0 marks the message as accepted by the server, which is why it can then be read
		// as the store's last message.
		waitFor(() -> last(chat).stStatus == 0);
		assertEquals("hi Bob", server.store.messages.get(server.store.messages.size() - 1).s);
		say(bob, room.rid, 0, "welcome");
		waitFor(() -> "welcome".equals(last(chat).s));
		// Cy joining through the other client must raise the shown online count from 1 to 2
		// without any action by Ann.
		inBackground(() -> other.joinChatRoom(null, stranger("13930000108", "Cy").token, room.rid));
		waitFor(() -> "2 online".equals(((TextView) chat.findViewById(R.id.room_onlines)).getText().toString()));
	}

	@Test
	public void emptyTextNotJoinedAndExpiredLogin() throws Exception {
		ChatActivity chat = open("13930000111");
		type(chat, "");
		// An empty box is refused at once with a toast, so there is nothing to wait for.
		assertEquals(chat.getString(R.string.chat_msg_isnull), ShadowToast.getTextOfLatestToast());
		User ann = app().getCurrentUser();
		// Ann's own token removes the room on the server, while the screen still behaves as
		// joined, so her next send is rejected.
		inBackground(() -> other.removeChatRoom(null, ann.token, room.rid));
		type(chat, "still here?");
		waitFor(() -> chat.findViewById(R.id.tip_layout).getVisibility() == View.VISIBLE);
		assertEquals(chat.getString(R.string.chat_tip_send_not_joined), ((TextView) chat.findViewById(R.id.tip_text)).getText().toString());
		// stStatus 2 marks the send as failed, paired here with the not-joined tip.
		assertEquals(2, last(chat).stStatus);
		chat.findViewById(R.id.tip_close).performClick();
		assertEquals(View.GONE, chat.findViewById(R.id.tip_layout).getVisibility());
		User again = new User();
		again.phone = "13930000111";
		again.password = "secret";
		// Logging the same account in again through the other client makes the next send fail with
		// the invalid-token toast; the screen finishes and the current user is cleared.
		inBackground(() -> other.login(again));
		type(chat, "hello?");
		waitFor(chat::isFinishing);
		assertTrue(ShadowToast.showedToast(chat.getString(R.string.token_invalid)));
		assertEquals(null, app().getCurrentUser());
	}

	@Test
	public void sendsMyLocationAndAPhoto() throws Exception {
		ChatActivity chat = open("13930000121");
		chat.findViewById(R.id.chat_act_list).performClick();
		assertEquals(View.VISIBLE, chat.findViewById(R.id.input_actions_layout).getVisibility());
		// The location action needs a located position, so the test waits for a positive latitude
		// first.
		waitFor(() -> chat.latitude > 0);
		chat.findViewById(R.id.chat_action_location).performClick();
		waitFor(() -> last(chat).stStatus == 0);
		Store.ChatMessage sent = server.store.messages.get(server.store.messages.size() - 1);
		// Type 14 is what the location action sends. lt carries the latitude as a whole number
		// scaled by a million, as the southern case in the private chat tests shows.
		assertEquals(14, sent.tp);
		assertEquals(39908700, sent.lt);
		chat.findViewById(R.id.chat_action_image).performClick();
		pickPhoto(chat);
		// Both conditions are needed, because the location message just sent already has stStatus
		// 0 and a wait on the status alone would pass too early.
		waitFor(() -> last(chat).tp == 11 && last(chat).stStatus == 0);
		sent = server.store.messages.get(server.store.messages.size() - 1);
		assertEquals(11, sent.tp);
		// The photo message's text is a key of the server's file map, so the message and the
		// upload refer to the same stored file.
		assertTrue(server.store.files.containsKey(sent.s));
	}

	@Test
	public void bobsVoicePlaysOnThroughANewMessage() throws Throwable {
		ChatActivity chat = open("13930000161");
		Message voice = new Message();
		voice.rid = room.rid;
		voice.tp = 13;
		voice.duration = 9;
		// A small JPEG is enough as the voice's file; the 9 seconds shown come from duration, not
		// from the file.
		inBackground(() -> other.sendMessageWithFile(null, bob.token, voice, jpg(), null));
		waitFor(() -> last(chat).tp == 13);
		ChatMessageItem item = (ChatMessageItem) chat.chatAdapter.getItem(chat.chatAdapter.getCount() - 1);
		// The row shows the duration followed by a double quote, so 9 becomes 9".
		assertEquals("9\"", ((TextView) rowOf(chat.listView, item).findViewById(R.id.chat_voice_sec)).getText().toString());
		playsOnThroughANewMessage(chat.listView, item, () -> {
			say(bob, room.rid, 0, "did you hear it?");
			waitFor(() -> "did you hear it?".equals(last(chat).s));
		});
	}

	@Test
	public void earlierMessagesAndEmoji() throws Exception {
		at(logIn("13930000131", "Ann"));
		bob = stranger("13930000139", "Bob");
		room = room(bob, "Harbor talk");
		for (int i = 1; i <= 25; i++) {
			say(bob, room.rid, 0, "m" + i);
		}
		ChatActivity chat = enter(chats(main()), 1);
		// Of Bob's 25 messages the first load brings 20, the newest ones, since item 0 is only m1
		// after the pull.
		waitFor(() -> chat.chatAdapter.getCount() == 20);
		// Holding the store's lock keeps the first pull's load from finishing, so the second pull
		// really happens while the first is in flight.
		synchronized (server.store) {	// a second pull while the first one loads asks for nothing
			pull(chat.listView);
			pull(chat.listView);
		}
		waitFor(() -> chat.chatAdapter.getCount() == 26);
		// awaitTasks lets any further load finish, so a duplicated page would show as a count
		// above 26.
		awaitTasks();
		assertEquals(26, chat.chatAdapter.getCount());
		assertEquals("m1", ((ChatMessageItem) chat.chatAdapter.getItem(0)).message.s);
		chat.findViewById(R.id.chat_act_emoji).performClick();
		assertEquals(View.VISIBLE, chat.findViewById(R.id.input_window).getVisibility());
		waitFor(() -> chat.slidePager.getChildCount() > 0);
		GridView grid = (GridView) chat.slidePager.getChildAt(0);
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.itemImg).performClick();
		EditText box = (EditText) chat.findViewById(R.id.input_box);
		assertEquals("[smile]", box.getText().toString());
		// The box is filled with 148 characters so that an emoji's code no longer fits within the
		// length limit.
		box.setText(new String(new char[148]).replace('\0', 'x'));
		grid.getAdapter().getView(1, null, grid).findViewById(R.id.itemImg).performClick();
		assertEquals(chat.getString(R.string.chat_msg_maxlength), ShadowToast.getTextOfLatestToast());
		box.setSelection(box.length());
		// With the cursor at the end, the delete button removes a single character here, taking
		// 148 down to 147.
		chat.findViewById(R.id.btn_del).performClick();
		assertEquals(147, box.getText().length());
		// The second set's tab moves the pager to page 1.
		chat.findViewById(R.id.emoji2).performClick();
		assertEquals(1, chat.slidePager.getCurrentItem());
		chat.slidePager.setCurrentItem(2);	// the third set, swiped to
		assertEquals(2, chat.slidePager.getCurrentItem());
	}

	@Test
	public void messageAndMemberMenus() throws Exception {
		ChatActivity chat = open("13930000141");
		// The avatar menu needs Bob among the online users, hence the second condition.
		waitFor(() -> "hello all".equals(last(chat).s) && chat.onlineUsers.containsKey(bob.uid));
		// A row drawn fresh from the adapter, not one taken from the list, is enough to reach the
		// message and avatar views and their menus.
		View row = chat.chatAdapter.getView(chat.chatAdapter.getCount() - 1, null, chat.listView);
		row.findViewById(R.id.message).performLongClick();
		// Item 2 of the message menu reports the message, and the report lands in
		// server.store.chatReports.
		choose(2);
		waitFor(() -> ShadowToast.showedToast(chat.getString(R.string.report_succ)));
		assertEquals(1, server.store.chatReports.size());
		row.findViewById(R.id.message).performLongClick();
		choose(1);
		assertEquals("hello all", ((ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		row.findViewById(R.id.avatar).performClick();
		// Item 0 of the avatar menu makes Bob the receiver, after which the next message carries
		// his uid as rcv.
		choose(0);
		assertEquals(View.VISIBLE, chat.receiverButton.getVisibility());
		type(chat, "to you");
		waitFor(() -> last(chat).stStatus == 0);
		assertEquals(bob.uid, server.store.messages.get(server.store.messages.size() - 1).rcv);
		chat.receiverButton.performClick();
		dialogOf(chat).findViewById(R.id.dilaog_button1).performClick();
		assertEquals("true", app().getStringPref("fy.chat.firstRcv"));
		assertEquals(View.GONE, chat.receiverButton.getVisibility());
		row.findViewById(R.id.avatar).performClick();
		choose(2);
		// Item 2 of the avatar menu opens the private chat with Bob, passing his uid as the sender
		// extra.
		Intent p2p = shadowOf(chat).getNextStartedActivity();
		assertEquals(ChatP2PActivity.class.getName(), p2p.getComponent().getClassName());
		assertEquals(bob.uid, p2p.getLongExtra("sender", 0));
	}

	@Test
	public void onlineUsersAndLeaving() throws Exception {
		ChatActivity chat = open("13930000151");
		waitFor(() -> chat.onlinesUsersLayout.getChildCount() == 2);
		chat.findViewById(R.id.title_icon_onlines).performClick();
		assertEquals(View.VISIBLE, chat.onlinesLayout.getVisibility());
		chat.findViewById(R.id.onlines_more).performClick();
		ChatOlUsersActivity users = started(chat, ChatOlUsersActivity.class);
		waitFor(() -> rows(users.listView) == 2);
		// The first back only warns with a toast; the second asks for confirmation in a dialog,
		// and confirming finishes the screen.
		chat.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(chat.getString(R.string.chat_exit_back), ShadowToast.getTextOfLatestToast());
		chat.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialogOf(chat).findViewById(R.id.dilaog_button1).performClick();
		assertTrue(chat.isFinishing());
		assertEquals("true", app().getStringPref("fy.chat.exit"));
	}
}
