package me.zalvidex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import me.zalvidex.chat.ChatMessageItem;
import me.zalvidex.info.ChatRoom;
import me.zalvidex.info.Message;
import me.zalvidex.info.User;

/** J-CHAT-10..20, J-HOME-23: the room screen. */
public class ChatActivityTest extends ChatCase {

	private User bob;
	private ChatRoom room;

	/** Ann at the place opens Bob's room from the Chats tab. */
	private ChatActivity open(String phone) throws Exception {
		at(logIn(phone, "Ann"));
		bob = stranger(phone.substring(0, 10) + "9", "Bob");
		room = room(bob, "Harbor talk");
		say(bob, room.rid, 0, "hello all");
		return enter(chats(main()), 1);
	}

	private static Message last(ChatActivity chat) {
		return ((ChatMessageItem) chat.chatAdapter.getItem(chat.chatAdapter.getCount() - 1)).message;
	}

	private static void type(ChatActivity chat, String text) {
		((EditText) chat.findViewById(R.id.input_box)).setText(text);
		chat.findViewById(R.id.send).performClick();
	}

	@Test
	public void joinsShowsTheRoomSendsAndReceivesLive() throws Exception {
		ChatActivity chat = open("13930000101");
		waitFor(() -> "hello all".equals(last(chat).s));
		assertEquals("1 online", ((TextView) chat.findViewById(R.id.room_onlines)).getText().toString());
		type(chat, "hi Bob");
		waitFor(() -> last(chat).stStatus == 0);
		assertEquals("hi Bob", server.store.messages.get(server.store.messages.size() - 1).s);
		say(bob, room.rid, 0, "welcome");
		waitFor(() -> "welcome".equals(last(chat).s));
		inBackground(() -> other.joinChatRoom(null, stranger("13930000108", "Cy").token, room.rid));
		waitFor(() -> "2 online".equals(((TextView) chat.findViewById(R.id.room_onlines)).getText().toString()));
	}
}
