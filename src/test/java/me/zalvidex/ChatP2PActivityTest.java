/*
 * Tests the private conversation screen between Ann and Bob against the test server. open has Bob
 * write to Ann before the app starts and waits for one round of the chat service to bring that
 * message in. It then opens the conversation from the second Chats list, checking the unread badge
 * on the way. The tests send or receive through the screen and compare the adapter's last item
 * with the server's last stored message or with the app's local conversation. server.down and
 * server.page make the server fail, or answer with a page instead of data.
 */
package me.zalvidex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import me.zalvidex.chat.ChatMessageItem;
import me.zalvidex.chat.MessageViewHolder;
import me.zalvidex.info.Message;
import me.zalvidex.info.User;
import me.zalvidex.server.Store;

/** Private chat. */
public class ChatP2PActivityTest extends ChatCase {

	/**
	 * Set by open and read by the tests after it.
	 */
	private User me;
	private User bob;
	private MainActivity main;

	/** Bob writes to Ann while she is away; she opens the conversation from the Chats tab. */
	private ChatP2PActivity open(String phone) throws Exception {
		me = at(logIn(phone, "Ann"));
		// Same derivation as in the room tests, so "13930000301" gives Bob "13930000309".
		bob = stranger(phone.substring(0, 10) + "9", "Bob");
		say(bob, -1, me.uid, "are you there?");
		main = main();
		// One round must have run so that Bob's message is already in the app when the tab is
		// drawn.
		waitFor(() -> app().getRounds() == 1);
		ChatsActivity chats = chats(main);
		// btn2 switches Chats to its second list, the conversations.
		chats.findViewById(R.id.btn2).performClick();
		waitFor(() -> rows(chats.secondTabList) == 1);
		ListView list = (ListView) chats.secondTabList;
		// Position 1 is the first conversation, after the list's header; its badge counts Bob's
		// one unread message.
		assertEquals("1", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.unread)).getText().toString());
		list.performItemClick(null, 1, 0);
		ChatP2PActivity chat = started(chats, ChatP2PActivity.class);
		// The conversation loads asynchronously, so it waits for at least one item.
		waitFor(() -> chat.adapter.getCount() > 0);
		return chat;
	}

	private static Message last(ChatP2PActivity chat) {
		return ((ChatMessageItem) chat.adapter.getItem(chat.adapter.getCount() - 1)).message;
	}

	private static Store.ChatMessage lastSent() {
		// The last message the server stored, whoever sent it.
		return server.store.messages.get(server.store.messages.size() - 1);
	}

	private static void type(ChatP2PActivity chat, String text) {
		((EditText) chat.findViewById(R.id.input_box)).setText(text);
		chat.findViewById(R.id.send).performClick();
	}

	@Test
	public void conversationLiveMessagesAndUnread() throws Exception {
		ChatP2PActivity chat = open("13930000301");
		assertEquals("Chat with Bob", ((TextView) chat.findViewById(R.id.title_name)).getText().toString());
		assertEquals("are you there?", last(chat).s);
		// Opening the conversation marks it read, so the unread sum drops from 1 to 0.
		assertEquals(0, app().getChatSession().sumUnread());
		// A lone space is refused like an empty box, so whitespace alone counts as empty.
		type(chat, " ");
		assertEquals(chat.getString(R.string.chat_msg_isnull), ShadowToast.getTextOfLatestToast());
		type(chat, "yes");
		waitFor(() -> last(chat).stStatus == 0);
		assertEquals(bob.uid, lastSent().rcv);
		say(bob, -1, me.uid, "great");
		waitFor(() -> "great".equals(last(chat).s));
		chat.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(chat.getString(R.string.chat_p2p_exit_back), ShadowToast.getTextOfLatestToast());
		// Unlike the room screen, the second back finishes at once, with no dialog.
		chat.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(chat.isFinishing());
		// Once the screen has gone through the rest of its life, the next message must light the
		// tab's notice instead of reaching it.
		close();
		say(bob, -1, me.uid, "bye then");
		waitFor(() -> app().getRounds() == 1);
		assertEquals(View.VISIBLE, main.chatTab.findViewById(R.id.tab_notify).getVisibility());
		// Four messages are kept locally: Bob's three and Ann's one reply.
		assertEquals(4, app().getChatSession().loadMessages(bob.uid, 0, 20).size());
	}

	/** Ann holds the talk button for the given seconds while the recorder fills its file. */
	private static void talk(ChatP2PActivity chat, int seconds, boolean sound) throws Exception {
		View button = chat.findViewById(R.id.send_voice);
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		if (sound) {
			// With sound, 64 bytes are written to the screen's voicePath before release, so the
			// recorded file is not empty when the screen reads it.
			try (FileOutputStream out = new FileOutputStream((String) ReflectionHelpers.getField(chat, "voicePath"))) {
				out.write(new byte[64]);
			}
		}
		// Holding is simulated by advancing the main looper by the given seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void sendsPictureLocationAndVoice() throws Throwable {
		ChatP2PActivity chat = open("13930000311");
		chat.findViewById(R.id.chat_act_list).performClick();
		waitFor(() -> chat.latitude > 0);
		chat.findViewById(R.id.chat_action_location).performClick();
		waitFor(() -> last(chat).stStatus == 0);
		assertEquals(14, lastSent().tp);
		// lg is the longitude scaled by a million, as lt is for latitude.
		assertEquals(116397500, lastSent().lg);
		chat.findViewById(R.id.chat_action_image).performClick();
		pickPhoto(chat);
		waitFor(() -> last(chat).tp == 11 && last(chat).stStatus == 0);
		assertTrue(lastSent().s.startsWith("http://files.server.example/img/c/"));
		chat.findViewById(R.id.chat_act_voice).performClick();
		assertEquals(View.VISIBLE, chat.findViewById(R.id.send_voice).getVisibility());
		// A zero-second press with no sound must end in the voice error toast.
		talk(chat, 0, false);
		assertTrue(ShadowToast.showedToast(chat.getString(R.string.chat_voice_error)));
		talk(chat, 3, true);
		waitFor(() -> last(chat).tp == 13 && last(chat).stStatus == 0);
		ChatMessageItem shortVoice = (ChatMessageItem) chat.adapter.getItem(chat.adapter.getCount() - 1);
		assertTrue(lastSent().duration >= 3);
		// The stored name begins with the duration, then an underscore and digits, and ends in
		// .amr, so a 3-second clip gives a name starting with 3_.
		assertTrue(lastSent().s.matches("http://files.server.example/voice/" + lastSent().duration + "_\\d+\\.amr"));
		// Holding for 31 seconds crosses the 30-second limit: a toast tells the user, and the sent
		// voice is cut to 30.
		talk(chat, 31, true);
		assertTrue(ShadowToast.showedToast("A voice message can be at most 30 seconds long"));
		waitFor(() -> last(chat).duration == 30 && last(chat).stStatus == 0);
		assertEquals(30, lastSent().duration);
		// The list reuses the long voice's row for the short one: the voice it plays stops.
		ChatMessageItem longVoice = (ChatMessageItem) chat.adapter.getItem(chat.adapter.getCount() - 1);
		MessageViewHolder holder = play(chat.listView, longVoice, 30);
		MediaPlayer player = ReflectionHelpers.getField(holder.player, "player");
		int position = 0;
		// Finds the short voice's position by identity; it comes before the long one, which is
		// last.
		while (chat.adapter.getItem(position) != shortVoice) {
			position++;
		}
		// Passing the long voice's row as convertView makes the adapter rebind it to the short
		// voice, which must stop the clip that row was playing.
		chat.adapter.getView(position, rowOf(chat.listView, longVoice), chat.listView);
		assertPlays(false, holder, player);
		Message voice = new Message();
		voice.rid = -1;
		voice.tp = 13;
		voice.duration = 9;
		// Bob's voice reaches Ann as a private message, with rid -1 and me.uid as receiver.
		inBackground(() -> other.sendPrivateMessageWithFile(null, bob.token, voice, jpg(), me.uid, null));
		// The uid check tells Bob's voice apart from the voices Ann has just sent.
		waitFor(() -> last(chat).tp == 13 && last(chat).uid == bob.uid);
		ChatMessageItem item = (ChatMessageItem) chat.adapter.getItem(chat.adapter.getCount() - 1);
		assertEquals("9\"", ((TextView) rowOf(chat.listView, item).findViewById(R.id.chat_voice_sec)).getText().toString());
		playsOnThroughANewMessage(chat.listView, item, () -> {
			say(bob, -1, me.uid, "did you hear it?");
			waitFor(() -> "did you hear it?".equals(last(chat).s));
		});
	}

	@Test
	public void sendsALocationSouthOfTheEquator() throws Exception {
		// The located position takes this latitude, as the wait for a negative latitude confirms.
		System.setProperty("zzl.location.lat", "-33.8688");
		ChatP2PActivity chat = open("13930000331");
		chat.findViewById(R.id.chat_act_list).performClick();
		waitFor(() -> chat.latitude < 0);
		chat.findViewById(R.id.chat_action_location).performClick();
		waitFor(() -> last(chat).tp == 14 && last(chat).stStatus == 0);
		// Scaling -33.8688 by a million gives -33868800, so the sign is kept through the scaling.
		assertEquals(-33868800, lastSent().lt);
	}

	@Test
	public void failedSendIsResentAndMessageMenus() throws Exception {
		ChatP2PActivity chat = open("13930000321");
		server.down = true;
		type(chat, "lost?");
		// With the server down the send fails, which stStatus 2 marks.
		waitFor(() -> last(chat).stStatus == 2);
		server.down = false;
		View row = chat.adapter.getView(chat.adapter.getCount() - 1, null, chat.listView);
		row.findViewById(R.id.message).performLongClick();
		// Item 0 on a failed message resends it, and with the server back its status turns to 0.
		choose(0);
		waitFor(() -> last(chat).stStatus == 0);
		assertEquals("lost?", lastSent().s);
		row.findViewById(R.id.message).performLongClick();
		choose(1);
		assertEquals("lost?", ((ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		// A fresh row is drawn after the resend so that the long press acts on the message as it
		// now is. Here item 1 removes it from the list and from the stored conversation, leaving
		// Bob's first message as the last and only one stored.
		row = chat.adapter.getView(chat.adapter.getCount() - 1, null, chat.listView);
		row.findViewById(R.id.message).performLongClick();
		choose(1);
		assertEquals("are you there?", last(chat).s);
		assertEquals(1, app().getChatSession().loadMessages(bob.uid, 0, 20).size());
		row = chat.adapter.getView(chat.adapter.getCount() - 1, null, chat.listView);
		row.findViewById(R.id.message).performLongClick();
		// Item 2 reports Bob's message, and the server records the report with type 2.
		choose(2);
		waitFor(() -> server.store.chatReports.size() == 1);
		assertEquals(2, server.store.chatReports.get(0).type);
		chat.findViewById(R.id.tip_close).performClick();
		assertEquals(View.GONE, chat.findViewById(R.id.tip_layout).getVisibility());
	}

	/** An error page (a proxy's, say) in place of the server's answer: later messages still come. */
	@Test
	public void messagesStillArriveAfterAnErrorPage() throws Exception {
		ChatP2PActivity chat = open("13930000331");
		// While page is set, the server answers with this HTML in place of data.
		server.page = "<html><body>Bad gateway</body></html>";
		Thread.sleep(3000);	// longer than a round of the chat service
		server.page = null;
		// With the page gone, the next message must still arrive, showing the error page did not
		// stop later rounds.
		say(bob, -1, me.uid, "still there?");
		waitFor(() -> "still there?".equals(last(chat).s));
	}
}
