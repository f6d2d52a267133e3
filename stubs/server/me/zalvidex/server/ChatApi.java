// Part of the API server stand-in (see ApiServer): v2/chat, and v2/ls, which hands a user the
// messages that came for it.
package me.zalvidex.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.zalvidex.server.ApiServer.Reply;
import me.zalvidex.server.Store.Account;
import me.zalvidex.server.Store.ChatMessage;
import me.zalvidex.server.Store.Room;

class ChatApi implements ApiServer.Api {

	/** Messages handed out by join and prevMsgs at a time. */
	static final int PAGE = 20;

	private final Store store;

	ChatApi(Store store) {
		this.store = store;
	}

	@Override
	public Reply handle(String act, Request r) throws Reply {
		switch (act) {
		case "addBlock":
			return addBlock(r);
		case "listChatRoom":
			return page(roomsHere(r.user()), r);
		case "listMyRoom":
			return page(myRooms(r.user()), r);
		case "addChatRoom":
			return addRoom(r);
		case "removeChatRoom":
			return leave(r);
		case "ckJoinStatus":
			return room(r).members.contains(r.user().uid) ? Reply.ok(null) : Reply.fail(21);
		case "join":
			return join(r);
		case "prevMsgs":
			return previous(r);
		case "listRoomOlUsers":
			return page(users(room(r).members), r);
		case "send":
			return send(r, room(r));
		case "sendp":
			return send(r, null);
		case "getUser":
			r.user();
			return Reply.ok(olUser(account(r.getLong("uid"))));
		case "getUsers":
			r.user();
			List<Long> uids = new ArrayList<Long>();
			for (String uid : r.get("uids").split(",")) {
				uids.add(Long.valueOf(uid.trim()));
			}
			return Reply.ok(users(uids));
		case "addChatReport":
			return report(r);
		default:
			return Reply.fail(404);
		}
	}

	/** A user blocks another (the block action of a profile screen). */
	private Reply addBlock(Request r) throws Reply {
		Store.Account me = r.user();
		long uid = r.getLong("blockUid");
		if (uid == me.uid || !store.accounts.containsKey(uid)) {
			return Reply.fail(1);
		}
		me.blocked.add(uid);
		return Reply.ok(null);
	}

	/**
	 * v2/ls: the messages for the user with an id above p2p (0 when not sent): private ones to it
	 * and those of others in its rooms, less those of the users it has blocked; "mid" is the
	 * newest id of all, "msgs" the list.
	 */
	Reply listen(Request r) throws Reply {
		Account user = r.user();
		long after = r.getLong("p2p");
		List<ChatMessage> list = new ArrayList<ChatMessage>();
		int newest = 0;
		for (ChatMessage m : store.messages) {
			newest = m.mid;
			if (m.mid <= after || user.blocked.contains(m.uid)) {
				continue;
			}
			Room room = store.rooms.get(m.rid);
			if (m.rid == -1 ? m.rcv == user.uid : room != null && room.members.contains(user.uid) && m.uid != user.uid) {
				list.add(m);
			}
		}
		Map<String, String> reply = new HashMap<String, String>();
		reply.put("mid", String.valueOf(newest));
		reply.put("msgs", ApiServer.GSON.toJson(list));
		return Reply.ok(reply);
	}

	private Room room(Request r) throws Reply {
		r.user();
		Room room = store.rooms.get(r.getLong("rid"));
		if (room == null) {
			throw Reply.fail(1);
		}
		return room;
	}

	private Account account(long uid) throws Reply {
		Account account = store.accounts.get(uid);
		if (account == null) {
			throw Reply.fail(1);
		}
		return account;
	}

	/** The rooms where the user looks: its place, or the place's city in mode 1. */
	private List<Room> roomsHere(Account user) {
		List<Room> list = new ArrayList<Room>();
		Store.Place at = store.placeOf.get(user.uid);
		boolean city = Integer.valueOf(1).equals(store.modeOf.get(user.uid));
		for (Room room : store.rooms.values()) {
			if (at != null && (city ? room.ppid == at.ppid : room.pid == at.pid)) {
				list.add(room);
			}
		}
		return list;
	}

	private List<Room> myRooms(Account user) {
		List<Room> list = new ArrayList<Room>();
		for (Room room : store.rooms.values()) {
			if (room.members.contains(user.uid)) {
				list.add(room);
			}
		}
		return list;
	}

	private Reply page(List<?> all, Request r) {
		int start = Math.max(0, r.getInt("start"));
		return Reply.ok(all.subList(Math.min(start, all.size()), Math.min(all.size(), start + r.getInt("length"))));
	}

	/** A room at the user's place, with the user in it. */
	private Reply addRoom(Request r) throws Reply {
		Account user = r.user();
		Store.Place at = store.placeOf.get(user.uid);
		byte[] thumb = r.files.get("thumbnail");
		if (at == null || r.get("title").trim().isEmpty() || thumb == null) {
			return Reply.fail(1);
		}
		Room room = new Room();
		room.rid = store.nextId();
		room.title = r.get("title").trim();
		room.sg = r.get("sg");
		room.thumb = store.saveFile("img/r", thumb, ".jpg");
		room.type = room.sg.trim().isEmpty() ? 1 : 0;
		room.ct = Store.now();
		room.uid = user.uid;
		room.pid = at.pid;
		room.ppid = at.ppid;
		store.rooms.put(room.rid, room);
		enter(room, user);
		return Reply.ok(room);
	}

	private void enter(Room room, Account user) {
		if (room.members.add(user.uid)) {
			room.olcount = room.members.size();
			add(room.rid, user.uid, 0, 1, ApiServer.GSON.toJson(olUser(user)), 0, 0, 0);
		}
	}

	/** Joins the room (status 0 only): its latest messages. */
	private Reply join(Request r) throws Reply {
		Room room = room(r);
		if (room.status != 0) {
			return Reply.fail(1);
		}
		enter(room, r.user());
		return Reply.ok(before(room.rid, Integer.MAX_VALUE));
	}

	/** The page of the room's messages before end (-1: the latest), oldest first. */
	private Reply previous(Request r) throws Reply {
		Room room = room(r);
		int end = r.getInt("end");
		return Reply.ok(before(room.rid, end < 0 ? Integer.MAX_VALUE : end));
	}

	private List<ChatMessage> before(long rid, int end) {
		List<ChatMessage> list = new ArrayList<ChatMessage>();
		for (int i = store.messages.size() - 1; i >= 0 && list.size() < PAGE; i--) {
			ChatMessage m = store.messages.get(i);
			if (m.rid == rid && m.mid < end) {
				list.add(0, m);
			}
		}
		return list;
	}

	/** Leaves the room: the others are told (type 2, the users who left). */
	private Reply leave(Request r) throws Reply {
		Room room = room(r);
		Account user = r.user();
		if (!room.members.remove(user.uid)) {
			return Reply.fail(21);
		}
		room.olcount = room.members.size();
		List<Map<String, Object>> left = new ArrayList<Map<String, Object>>();
		left.add(olUser(user));
		add(room.rid, 0L, 0L, 2, ApiServer.GSON.toJson(left), 0, 0, 0);
		return Reply.ok(null);
	}

	/**
	 * A message of type 10 (text), 11 (picture, file _file), 13 (voice, file _file, dr seconds)
	 * or 14 (location) to a room the user has joined (st 21 if not), or privately to receiver.
	 */
	private Reply send(Request r, Room room) throws Reply {
		Account user = r.user();
		long rcv = r.getLong("receiver");
		if (room == null && (rcv == user.uid || !store.accounts.containsKey(rcv))) {
			return Reply.fail(1);
		}
		if (room != null && !room.members.contains(user.uid)) {
			return Reply.fail(21);
		}
		int tp = r.getInt("type");
		String s = r.get("content");
		int dr = r.getInt("dr");
		if (tp == 11 || tp == 13) {
			byte[] file = r.files.get("_file");
			if (file == null || (tp == 13 && dr <= 0)) {
				return Reply.fail(1);
			}
			if (tp == 13) {
				// Played as given: an address of its own, named <seconds>_<id>.
				s = "/voice/" + dr + "_" + store.nextId() + ".amr";
				store.files.put(s, file);
				s = store.fileServer() + s;
			} else {
				s = store.saveFile("img/c", file, ".jpg");
				if (room == null) {
					s = store.fileServer() + s;
				}
			}
		} else if (tp != 10 && tp != 14 || tp == 10 && s.trim().isEmpty()) {
			return Reply.fail(1);
		}
		ChatMessage m = add(room == null ? -1L : room.rid, user.uid, rcv, tp, s, r.getInt("lt"), r.getInt("lg"), dr);
		return Reply.ok(String.valueOf(m.mid));
	}

	private ChatMessage add(long rid, long uid, long rcv, int tp, String s, int lt, int lg, int duration) {
		ChatMessage m = new ChatMessage();
		m.mid = (int) store.nextId();
		m.rid = rid;
		m.uid = uid;
		m.rcv = rcv;
		m.tp = tp;
		m.s = s;
		m.ct = Store.now();
		m.lt = lt;
		m.lg = lg;
		m.duration = duration;
		store.messages.add(m);
		return m;
	}

	private Reply report(Request r) throws Reply {
		Store.ChatReport report = new Store.ChatReport();
		report.uid = r.user().uid;
		report.beuid = r.getLong("beuid");
		report.refid = r.getLong("refid");
		report.rid = r.getLong("rid");
		report.type = r.getInt("type");
		report.text = r.get("text");
		store.chatReports.add(report);
		return Reply.ok(null);
	}

	private List<Map<String, Object>> users(Iterable<Long> uids) throws Reply {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Long uid : uids) {
			list.add(olUser(account(uid)));
		}
		return list;
	}

	/** The user as others see it (info.OlUser). */
	static Map<String, Object> olUser(Account account) {
		Map<String, Object> user = new HashMap<String, Object>();
		user.put("uid", account.uid);
		user.put("name", account.name);
		user.put("photo", account.photo);
		user.put("sg", account.sg);
		user.put("gender", account.gender);
		user.put("st", account.status);
		return user;
	}
}
