/*
 * Runs a daemon Timer that calls poll every two seconds while a user and a chat database exist.
 * follow() starts it from onCreate or onStartCommand, and stopPolling ends it. Each round sends
 * the cursor to the client, or the newest stored message id on the first round, then passes each
 * returned message to dispatch. dispatch stores private messages, calls matching listeners on the
 * timer thread, and raises unread counts for followed rooms that no listener took. The badge
 * refresh is posted to the main looper.
 */
package me.zalvidex.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import me.zalvidex.MainActivity;
import me.zalvidex.ZzlApp;
import me.zalvidex.api.JsonUtil;
import me.zalvidex.chat.MessageUtils;
import me.zalvidex.db.ChatDatabaseHelper;
import me.zalvidex.info.ChatRoom;
import me.zalvidex.info.Message;
import me.zalvidex.info.User;

/**
 * Follows the chat rooms of the current place and hands new messages to the screens' listeners.
 * A timer thread asks the server (v2/ls) for the messages that came since the newest one
 * seen; private messages are stored, and what no screen shows counts as unread.
 */
public class ChatService extends Service {

	/** How often the server is asked, in milliseconds. */
	static final long POLL_INTERVAL = 2000;

	private final ChatServiceBinder binder = new ChatServiceBinder(this);
	/**
	 * Copy-on-write, so dispatch can iterate on the timer thread while screens add or remove
	 * listeners from other threads.
	 */
	final List<MessageListener> listeners = new CopyOnWriteArrayList<MessageListener>();
	/**
	 * followed() reads this on the timer thread. setRooms swaps the whole list rather than editing
	 * it.
	 */
	List<ChatRoom> rooms = new ArrayList<ChatRoom>();
	private Timer timer;
	private Handler mainHandler;
	/** The newest message id seen; -1 before the first answer. */
	private volatile int cursor = -1;

	@Override
	public void onCreate() {
		super.onCreate();
		// Must exist before follow(), since the first round runs with no delay and may post at
		// once.
		mainHandler = new Handler(Looper.getMainLooper());
		follow();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Returns at once if the timer already runs, so repeated starts add no second timer.
		follow();
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		// Cancels the timer so no further round is scheduled once the service is gone.
		stopPolling();
		super.onDestroy();
	}

	/**
	 * Asks the server from now on, unless the timer already runs.
	 */
	synchronized void follow() {
		if (timer == null) {
			// A daemon thread, so it does not keep the process alive on its own.
			timer = new Timer("chat-service", true);
			// First round at once, then fixed-delay rounds, so a slow request pushes later rounds
			// back instead of stacking them.
			timer.schedule(new PollTask(this), 0, POLL_INTERVAL);
		}
	}

	/**
	 * The next user starts again from its own newest stored message.
	 */
	private synchronized void stopPolling() {
		if (timer != null) {
			// A cancelled Timer cannot be reused, so it is dropped and follow() builds a new one.
			timer.cancel();
			timer = null;
		}
		// The next round then counts as a first round: it starts from
		// MessageUtils.getLatestMessageId and skips room messages.
		cursor = -1;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/**
	 * Replaces the rooms of the current place that the service follows.
	 */
	public void setRooms(List<ChatRoom> rooms) {
		// A null argument becomes an empty list, so followed() never iterates null.
		this.rooms = rooms == null ? new ArrayList<ChatRoom>() : rooms;
	}

	/**
	 * A room screen that shows its room reads it: the room's unread count goes back to 0.
	 */
	public void addMessageListener(MessageListener listener) {
		// Without this check the same listener could be added twice and would get each message
		// twice.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
		// Only positive room ids are reset, because private-chat listeners use roomId -1.
		if (listener.roomId > 0) {
			((ZzlApp) getApplication()).setUnreadCount(listener.roomId, 0);
		}
	}

	public void removeMessageListener(MessageListener listener) {
		listeners.remove(listener);
	}

	/**
	 * One round: asks the server and hands on what came. With no user, or a refused token (an
	 * answer without messages), the rounds end until a screen takes the service again.
	 */
	void poll() {
		ZzlApp app = (ZzlApp) getApplication();
		User user;
		ChatDatabaseHelper db;
		synchronized (this) {
			// Together with follow(): a screen that takes the service after a login keeps it asking.
			user = app.getCurrentUser();
			db = app.getChatSession();
			if (user == null || db == null) {
				stopPolling();
				return;
			}
		}
		// Taken once, so the whole round treats its messages alike even if the cursor is reset
		// meanwhile.
		boolean first = cursor < 0;
		// For example, with cursor 57 the round asks for what came after message 57.
		Map<String, String> answer = app.getClient().getP2pSettings(user.token,
				first ? MessageUtils.getLatestMessageId(app) : cursor);
		// An empty map ends the rounds. A null answer just waits for the next round.
		if (answer != null && answer.isEmpty()) {
			stopPolling();
			return;
		}
		if (answer != null) {
			List<Message> messages = JsonUtil.fromJsonList(answer.get("msgs"), JsonUtil.messageListType);
			if (messages != null) {
				for (Message m : messages) {
					// The first answer's room messages are older than the service.
					if (m.rid == -1L || !first) {
						dispatch(app, user, db, m);
					}
				}
				// The cursor moves even when the list is empty, so the next round asks from this
				// mid.
				cursor = Integer.parseInt(answer.get("mid"));
				if (messages.size() > 0) {
					app.setRounds(db.sumUnread());
					// The badges touch views, so the refresh is posted to the main thread.
					mainHandler.post(new BadgeRunnable(app));
				}
			}
		}
	}

	private void dispatch(ZzlApp app, User user, ChatDatabaseHelper db, Message m) {
		boolean shown = false;
		// The private message is saved before any listener sees it, so screens receive it with
		// rowid set.
		if (m.rid == -1L) {
			MessageUtils.cacheSenderUser(app, user.token, m);
			m.stStatus = 0;
			m.rowid = db.insertMessage(m, m.uid);
		}
		for (MessageListener listener : listeners) {
			// A private message goes only to a private listener for its sender whose lastMid is
			// lower. With lastMid 120, mid 120 is dropped and 121 is delivered. Room messages go
			// to every listener of that room whatever their mid.
			if (m.rid == -1L ? listener.roomId == -1L && listener.peerUid == m.uid && m.mid > listener.lastMid
					: listener.roomId == m.rid) {
				listener.lastMid = m.mid;
				listener.onMessage(m);
				shown = true;
			}
		}
		// A room message nobody took raises that room's count by one, say from 3 to 4, and only
		// when the room is in rooms.
		if (m.rid == -1L && shown && db.getUser(m.uid) != null) {
			// On screen: read.
			db.saveContact(db.getUser(m.uid));
		} else if (!shown && followed(m.rid)) {
			app.setUnreadCount(m.rid, app.getUnreadCount(m.rid) + 1);
		}
	}

	/**
	 * Linear scan by rid, so an empty list follows nothing.
	 */
	private boolean followed(long rid) {
		for (ChatRoom room : rooms) {
			if (room.rid == rid) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Timer runs this on its own thread, which keeps poll off the main thread.
	 */
	private static class PollTask extends TimerTask {
		private final ChatService service;

		PollTask(ChatService service) {
			this.service = service;
		}

		@Override
		public void run() {
			service.poll();
		}
	}

	/** Shows the new unread state on the main screen's tabs. */
	private static class BadgeRunnable implements Runnable {
		private final ZzlApp app;

		BadgeRunnable(ZzlApp app) {
			this.app = app;
		}

		@Override
		public void run() {
			MainActivity main = app.getMainActivity();
			// With no main screen there is nothing to redraw, and the unread total already set
			// stays.
			if (main != null) {
				main.updateNotifyBadges();
			}
		}
	}
}
