package me.zalvidex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;

import me.zalvidex.chat.ChatMessageItem;
import me.zalvidex.info.ChatRoom;
import me.zalvidex.info.User;

/** J-CHAT-10..20, J-HOME-23: the room screen. */
public class ChatActivityTest extends ChatCase {

	@Test
	public void joinsShowsTheRoomAndSendsText() throws Exception {
		User me = at(logIn("13930000001", "Ann"));
		User bob = stranger("13930000002", "Bob");
		ChatRoom room = room(bob, "Harbor talk");
		say(bob, room.rid, 0, "hello all");
		ChatsActivity chats = chats(main());
		waitFor(() -> rows(chats.firstTabList) == 1);
		((ListView) chats.firstTabList).performItemClick(null, 1, 0);
		ChatActivity chat = started(chats, ChatActivity.class);
		waitFor(() -> chat.chatAdapter.getCount() >= 2);
		assertEquals("hello all", ((ChatMessageItem) chat.chatAdapter.getItem(chat.chatAdapter.getCount() - 1)).message.s);
		((EditText) chat.findViewById(R.id.input_box)).setText("hi Bob");
		chat.findViewById(R.id.send).performClick();
		waitFor(() -> server.store.messages.stream().anyMatch(m -> "hi Bob".equals(m.s)));
		assertEquals(2, server.store.rooms.get(room.rid).olcount);
	}
}
