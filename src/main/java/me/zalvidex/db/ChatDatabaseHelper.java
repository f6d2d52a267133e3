/*
 * Stores one signed-in user's chat data in a SQLite file named after their uid. It holds messages
 * of rooms and private chats in one table, a room visit history, private conversation rows with
 * unread counts, known users, and search words. Private messages go through insertMessage, which
 * updates the matching conversation row in the same transaction, while room messages go through
 * saveMessage with peer 0. A ConcurrentHashMap user cache sits beside the tables and is never
 * written to them. Any schema version change drops and recreates every table.
 */
package me.zalvidex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.zalvidex.info.ChatRoom;
import me.zalvidex.info.Message;
import me.zalvidex.info.OlUser;

/**
 * 聊天本地存储, 每个登录用户一个数据库: 消息, 房间历史, 私聊会话, 用户, 搜索历史.
 */
public class ChatDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Raising this value runs onUpgrade, which deletes all stored data.
	 */
	private static final int VERSION = 1;

	private static final String T_MESSAGE = "message";
	private static final String T_ROOM = "room";
	private static final String T_CONVERSATION = "conversation";
	private static final String T_USER = "ol_user";
	private static final String T_WORD = "search_word";

	/**
	 * toMessage reads columns by their position in this list, so both must keep the same order.
	 * peer is stored but not selected.
	 */
	private static final String MESSAGE_COLUMNS = "_id, mid, rid, uid, rcv, receiver, tp, s, ct, lt, lg, duration, stStatus";

	/** 当前登录用户 */
	private final long uid;

	/** 内存中的用户缓存 */
	private final Map<Long, OlUser> olUsers = new ConcurrentHashMap<Long, OlUser>();

	/**
	 * Each uid gets its own file, so uid 42 opens "chat_42.db". The uid field also decides which
	 * side of a private message counts as incoming.
	 */
	public ChatDatabaseHelper(Context context, long uid) {
		super(context, "chat_" + uid + ".db", null, VERSION);
		this.uid = uid;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// _id 即 rowid; peer: 私聊对方 (房间消息为 0)
		db.execSQL("CREATE TABLE " + T_MESSAGE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, mid INTEGER, rid INTEGER,"
				+ " uid INTEGER, rcv INTEGER, receiver INTEGER, tp INTEGER, s TEXT, ct INTEGER, lt INTEGER, lg INTEGER,"
				+ " duration INTEGER, stStatus INTEGER, peer INTEGER)");
		// Serves loadMessages, which filters on rid and peer together.
		db.execSQL("CREATE INDEX idx_message_peer ON " + T_MESSAGE + " (rid, peer)");
		// vt: 最近一次进入的时间, 用于历史排序
		db.execSQL("CREATE TABLE " + T_ROOM + " (rid INTEGER PRIMARY KEY, title TEXT, sg TEXT, thumb TEXT,"
				+ " status INTEGER, type INTEGER, olcount INTEGER, ct INTEGER, vt INTEGER)");
		db.execSQL("CREATE TABLE " + T_CONVERSATION + " (uid INTEGER PRIMARY KEY, title TEXT, thumb TEXT,"
				+ " unread INTEGER, ct INTEGER, sg TEXT)");
		db.execSQL("CREATE TABLE " + T_USER + " (uid INTEGER PRIMARY KEY, name TEXT, photo TEXT, sg TEXT,"
				+ " gender INTEGER, st INTEGER)");
		// UNIQUE on word is what lets CONFLICT_IGNORE in addWord drop repeats. idx sets the list
		// order.
		db.execSQL("CREATE TABLE " + T_WORD + " (idx INTEGER, word TEXT UNIQUE)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + T_MESSAGE);
		db.execSQL("DROP TABLE IF EXISTS " + T_ROOM);
		db.execSQL("DROP TABLE IF EXISTS " + T_CONVERSATION);
		db.execSQL("DROP TABLE IF EXISTS " + T_USER);
		db.execSQL("DROP TABLE IF EXISTS " + T_WORD);
		onCreate(db);
	}

	// ---------------- 消息 ----------------

	/**
	 * 保存房间消息, 返回 rowid.
	 */
	public long saveMessage(Message message) {
		// Room messages get peer 0, and loadMessages also requires rid -1, so they never show up
		// in private history.
		return getWritableDatabase().insert(T_MESSAGE, null, toValues(message, 0L));
	}

	/**
	 * 保存私聊消息并更新与 peerUid 的会话 (最后一条, 时间, 收到的计入未读), 返回 rowid.
	 */
	public long insertMessage(Message message, long peerUid) {
		// The message insert and the conversation change commit together. An exception before
		// setTransactionSuccessful rolls both back.
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			long rowid = db.insert(T_MESSAGE, null, toValues(message, peerUid));
			// A message from anyone other than this helper's uid counts as incoming, so only those
			// raise the unread count.
			boolean incoming = message.uid != uid;
			// Only type 10 puts s into the conversation's sg. Any other type writes null over what
			// was stored.
			String sg = message.tp == 10 ? message.s : null;
			String[] args = { String.valueOf(peerUid) };
			Cursor c = db.rawQuery("SELECT unread FROM " + T_CONVERSATION + " WHERE uid=?", args);
			try {
				ContentValues cv = new ContentValues();
				cv.put("ct", message.ct);
				cv.put("sg", sg);
				// For an existing row, unread becomes the stored value plus one for an incoming
				// message, so 3 becomes 4. An outgoing message leaves it at 3.
				if (c.moveToFirst()) {
					cv.put("unread", c.getInt(0) + (incoming ? 1 : 0));
					db.update(T_CONVERSATION, cv, "uid=?", args);
				} else {
					// A new row takes its title and thumb from the stored user when known.
					// Otherwise both stay null until saveContact fills them.
					OlUser peer = getUser(peerUid);
					cv.put("uid", peerUid);
					cv.put("unread", incoming ? 1 : 0);
					if (peer != null) {
						cv.put("title", peer.name);
						cv.put("thumb", peer.photo);
					}
					db.insert(T_CONVERSATION, null, cv);
				}
			} finally {
				c.close();
			}
			db.setTransactionSuccessful();
			return rowid;
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * status: 0 已发送, 1 发送中, 2 失败
	 */
	public void updateMessageStatus(long rowid, int status) {
		ContentValues cv = new ContentValues();
		cv.put("stStatus", status);
		// Matches by the local _id, not mid, so pass the rowid returned when the message was
		// saved.
		getWritableDatabase().update(T_MESSAGE, cv, "_id=?", new String[] { String.valueOf(rowid) });
	}

	public void deleteMessage(long rowid) {
		getWritableDatabase().delete(T_MESSAGE, "_id=?", new String[] { String.valueOf(rowid) });
	}

	public void removeRoomMessages(long rid) {
		// Deletes every message with this rid. For rid -1, that covers all private messages.
		getWritableDatabase().delete(T_MESSAGE, "rid=?", new String[] { String.valueOf(rid) });
	}

	/**
	 * mid 最大的消息, 没有时返回 null.
	 */
	public Message getLatestMessage() {
		// Looks across every room and private chat alike.
		Cursor c = getReadableDatabase().rawQuery(
				"SELECT " + MESSAGE_COLUMNS + " FROM " + T_MESSAGE + " ORDER BY mid DESC LIMIT 1", null);
		try {
			return c.moveToFirst() ? toMessage(c) : null;
		} finally {
			c.close();
		}
	}

	/**
	 * 与 peerUid 的私聊消息, 新的在前; 不返回 null.
	 */
	public List<Message> loadMessages(long peerUid, int offset, int limit) {
		// Offset counts from the newest message, so offset 20 with limit 20 gives the 21st to 40th
		// newest.
		return queryMessages("SELECT " + MESSAGE_COLUMNS + " FROM " + T_MESSAGE
				+ " WHERE rid=-1 AND peer=? ORDER BY _id DESC LIMIT ? OFFSET ?",
				new String[] { String.valueOf(peerUid), String.valueOf(limit), String.valueOf(offset) });
	}

	/**
	 * 房间 rid 中类型为 tp 的消息, 新的在前; extraWhere 原样接在条件后 (如 " and uid=1").
	 */
	public List<Message> listMessagesByType(long rid, int tp, int offset, int limit, String extraWhere) {
		// extraWhere is joined into the SQL text directly. It must start with a space, and it must
		// not be null, because a null would add the word "null".
		return queryMessages("SELECT " + MESSAGE_COLUMNS + " FROM " + T_MESSAGE
				+ " WHERE rid=? AND tp=?" + extraWhere + " ORDER BY _id DESC LIMIT ? OFFSET ?",
				new String[] { String.valueOf(rid), String.valueOf(tp), String.valueOf(limit), String.valueOf(offset) });
	}

	/**
	 * Always returns a list, empty when no row matches, and the cursor is closed even if reading
	 * throws.
	 */
	private List<Message> queryMessages(String sql, String[] args) {
		List<Message> list = new ArrayList<Message>();
		Cursor c = getReadableDatabase().rawQuery(sql, args);
		try {
			while (c.moveToNext()) {
				list.add(toMessage(c));
			}
		} finally {
			c.close();
		}
		return list;
	}

	/**
	 * peer is 0 for room messages and the other user's uid for private ones. No _id is written, so
	 * the table assigns it.
	 */
	private static ContentValues toValues(Message m, long peer) {
		ContentValues cv = new ContentValues();
		cv.put("mid", m.mid);
		cv.put("rid", m.rid);
		cv.put("uid", m.uid);
		cv.put("rcv", m.rcv);
		cv.put("receiver", m.receiver);
		cv.put("tp", m.tp);
		cv.put("s", m.s);
		cv.put("ct", m.ct);
		cv.put("lt", m.lt);
		cv.put("lg", m.lg);
		cv.put("duration", m.duration);
		cv.put("stStatus", m.stStatus);
		cv.put("peer", peer);
		return cv;
	}

	// 列顺序同 MESSAGE_COLUMNS
	private static Message toMessage(Cursor c) {
		Message m = new Message();
		// rowid comes from _id, the key used by updateMessageStatus and deleteMessage.
		m.rowid = c.getLong(0);
		m.mid = c.getInt(1);
		m.rid = c.getLong(2);
		m.uid = c.getLong(3);
		m.rcv = c.getLong(4);
		m.receiver = c.getLong(5);
		m.tp = c.getInt(6);
		m.s = c.getString(7);
		m.ct = c.getInt(8);
		m.lt = c.getInt(9);
		m.lg = c.getInt(10);
		m.duration = c.getInt(11);
		m.stStatus = c.getInt(12);
		return m;
	}

	// ---------------- 房间与私聊会话 ----------------

	/**
	 * 加入或刷新房间历史, 并移到最前.
	 */
	public void saveRoom(ChatRoom room) {
		ContentValues cv = new ContentValues();
		cv.put("rid", room.rid);
		cv.put("title", room.title);
		cv.put("sg", room.sg);
		cv.put("thumb", room.thumb);
		cv.put("status", room.status);
		cv.put("type", room.type);
		cv.put("olcount", room.olcount);
		cv.put("ct", room.ct);
		// vt is the save time, so the most recently saved room sorts first in loadRooms.
		cv.put("vt", System.currentTimeMillis());
		// REPLACE deletes and reinserts the row with this rid, overwriting every column.
		getWritableDatabase().insertWithOnConflict(T_ROOM, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public void removeRoom(long rid) {
		getWritableDatabase().delete(T_ROOM, "rid=?", new String[] { String.valueOf(rid) });
	}

	/**
	 * p2p true: 私聊会话 (最近的在前); false: 房间历史 (最近进入的在前).
	 */
	public List<ChatRoom> loadRooms(int offset, int limit, boolean p2p) {
		List<ChatRoom> list = new ArrayList<ChatRoom>();
		// LIMIT comes before OFFSET in the arguments, matching the placeholder order in both
		// queries.
		String[] args = { String.valueOf(limit), String.valueOf(offset) };
		SQLiteDatabase db = getReadableDatabase();
		if (p2p) {
			// Conversations are sorted by ct, which comes from their last message or from their
			// creation in saveContact.
			Cursor c = db.rawQuery("SELECT uid, title, thumb, unread, ct, sg FROM " + T_CONVERSATION
					+ " ORDER BY ct DESC LIMIT ? OFFSET ?", args);
			try {
				while (c.moveToNext()) {
					list.add(toConversation(c));
				}
			} finally {
				c.close();
			}
		} else {
			Cursor c = db.rawQuery("SELECT rid, title, sg, thumb, status, type, olcount, ct FROM " + T_ROOM
					+ " ORDER BY vt DESC LIMIT ? OFFSET ?", args);
			try {
				while (c.moveToNext()) {
					ChatRoom r = new ChatRoom();
					r.rid = c.getLong(0);
					r.title = c.getString(1);
					r.sg = c.getString(2);
					r.thumb = c.getString(3);
					r.status = c.getInt(4);
					r.type = c.getInt(5);
					r.olcount = c.getInt(6);
					r.ct = c.getInt(7);
					list.add(r);
				}
			} finally {
				c.close();
			}
		}
		return list;
	}

	/**
	 * 与 peerUid 的私聊会话, 没有时返回 null.
	 */
	public ChatRoom findConversation(long peerUid) {
		Cursor c = getReadableDatabase().rawQuery("SELECT uid, title, thumb, unread, ct, sg FROM " + T_CONVERSATION
				+ " WHERE uid=?", new String[] { String.valueOf(peerUid) });
		try {
			return c.moveToFirst() ? toConversation(c) : null;
		} finally {
			c.close();
		}
	}

	/**
	 * 加入或更新私聊会话的名称和头像, 会话在屏幕上: 未读数清零; 最后一条和时间保留.
	 */
	public void saveContact(OlUser user) {
		SQLiteDatabase db = getWritableDatabase();
		String[] args = { String.valueOf(user.uid) };
		ContentValues cv = new ContentValues();
		cv.put("title", user.name);
		cv.put("thumb", user.photo);
		cv.put("unread", 0);
		// Updating first keeps the existing ct and sg. Only when no row matches is a row inserted,
		// with ct as seconds since the epoch, which is why System.currentTimeMillis() is divided
		// by 1000.
		if (db.update(T_CONVERSATION, cv, "uid=?", args) == 0) {
			cv.put("uid", user.uid);
			cv.put("ct", (int) (System.currentTimeMillis() / 1000L));
			// IGNORE keeps any row that appeared between the update and this insert.
			db.insertWithOnConflict(T_CONVERSATION, null, cv, SQLiteDatabase.CONFLICT_IGNORE);
		}
	}

	/**
	 * 所有私聊会话的未读数之和.
	 */
	public int sumUnread() {
		Cursor c = getReadableDatabase().rawQuery("SELECT SUM(unread) FROM " + T_CONVERSATION, null);
		try {
			// SUM over no rows yields NULL, which getInt reads as 0, so an empty table gives 0.
			return c.moveToFirst() ? c.getInt(0) : 0;
		} finally {
			c.close();
		}
	}

	// 列顺序: uid, title, thumb, unread, ct, sg
	private static ChatRoom toConversation(Cursor c) {
		ChatRoom r = new ChatRoom();
		// rid -1 marks this ChatRoom as a private conversation, matching the rid filter in
		// loadMessages.
		r.rid = -1L;
		r.uid = c.getLong(0);
		r.title = c.getString(1);
		r.thumb = c.getString(2);
		r.unread = c.getInt(3);
		r.ct = c.getInt(4);
		r.sg = c.getString(5);
		return r;
	}

	// ---------------- 用户 ----------------

	/**
	 * 本地保存的用户, 没有时返回 null.
	 */
	public OlUser getUser(long uid) {
		// Reads only the table, never the olUsers cache.
		Cursor c = getReadableDatabase().rawQuery("SELECT uid, name, photo, sg, gender, st FROM " + T_USER
				+ " WHERE uid=?", new String[] { String.valueOf(uid) });
		try {
			if (!c.moveToFirst()) {
				return null;
			}
			OlUser u = new OlUser();
			u.uid = c.getLong(0);
			u.name = c.getString(1);
			u.photo = c.getString(2);
			u.sg = c.getString(3);
			u.gender = c.getInt(4);
			u.st = c.getInt(5);
			return u;
		} finally {
			c.close();
		}
	}

	public void saveUser(OlUser user) {
		ContentValues cv = new ContentValues();
		cv.put("uid", user.uid);
		cv.put("name", user.name);
		cv.put("photo", user.photo);
		cv.put("sg", user.sg);
		cv.put("gender", user.gender);
		cv.put("st", user.st);
		// Replaces the whole row for this uid. It does not touch the olUsers cache or any
		// conversation row.
		getWritableDatabase().insertWithOnConflict(T_USER, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public OlUser getCachedOlUser(long uid) {
		// Returns null for a uid that was never cached. The cache starts empty for each helper
		// instance.
		return olUsers.get(uid);
	}

	public void cacheOlUser(OlUser user) {
		// Keyed by user.uid, so a later user with the same uid replaces the earlier one.
		olUsers.put(user.uid, user);
	}

	// ---------------- 搜索历史 ----------------

	public int countWord(String word) {
		return count("SELECT COUNT(*) FROM " + T_WORD + " WHERE word=?", new String[] { word });
	}

	public int countWords() {
		// Null arguments are fine because this SQL has no placeholders.
		return count("SELECT COUNT(*) FROM " + T_WORD, null);
	}

	/**
	 * 已有的词不会重复保存.
	 */
	public void addWord(int index, String word) {
		ContentValues cv = new ContentValues();
		cv.put("idx", index);
		cv.put("word", word);
		// A repeated word keeps its old idx, so adding it again does not move it to the front.
		getWritableDatabase().insertWithOnConflict(T_WORD, null, cv, SQLiteDatabase.CONFLICT_IGNORE);
	}

	/**
	 * 新的在前.
	 */
	public List<String> getWords() {
		List<String> list = new ArrayList<String>();
		// Higher idx comes first, and among equal idx values the later insert comes first.
		Cursor c = getReadableDatabase().rawQuery("SELECT word FROM " + T_WORD + " ORDER BY idx DESC, rowid DESC", null);
		try {
			while (c.moveToNext()) {
				list.add(c.getString(0));
			}
		} finally {
			c.close();
		}
		return list;
	}

	public void clearSearchHistory() {
		// A null where clause deletes every row.
		getWritableDatabase().delete(T_WORD, null, null);
	}

	private int count(String sql, String[] args) {
		Cursor c = getReadableDatabase().rawQuery(sql, args);
		try {
			// Gives zero when the query returns no row.
			return c.moveToFirst() ? c.getInt(0) : 0;
		} finally {
			c.close();
		}
	}
}
