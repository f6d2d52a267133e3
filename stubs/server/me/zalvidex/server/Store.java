// Part of the API server stand-in (see ApiServer): its in-memory storage. Only what the app cannot
// create itself (the current version, places near a location, board categories, the operator's
// link banners and their pictures under stubs/server/files) comes from the seed file
// stubs/server/seed.json.
package me.zalvidex.server;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Store {

	/** How long an SMS code stays valid. */
	static final int CODE_SECONDS = 10 * 60;

	/** A registered user, in the shape of the app's info.User. */
	public static class Account {
		public long uid;
		public String name;
		public String sg;
		public String phone;
		transient String password;
		transient String token;
		public int gender;
		public int status;
		public String photo;
		public int ct_time;
		public String des = "";
		public String interest = "";
		public String uris = "";
		public String tops = "";
		public int lg;
		public int lt;
		/** Users this one has blocked (v2/chat addBlock). */
		public transient Set<Long> blocked = new LinkedHashSet<Long>();

		/** The user as the user itself sees it: with the login token. */
		JsonObject withToken() {
			JsonObject json = ApiServer.GSON.toJsonTree(this).getAsJsonObject();
			json.addProperty("token", token);
			return json;
		}
	}

	/** An SMS code sent to a phone. */
	public static class Code {
		public final String code;
		public int sentAt;

		Code(String code, int sentAt) {
			this.code = code;
			this.sentAt = sentAt;
		}
	}

	/** The version record the app checks at start (info.Version). */
	public static class Version {
		public int mv;
		public int vc;
		public String vn;
		public String rc;
		public String uri;
	}

	/** A place the server knows, near which users locate themselves (info.Poi, plus its position). */
	public static class Place {
		public long pid;
		public int ppid;
		public String name;
		public String pname;
		public double lat;
		public double lng;
	}

	/** A home banner (info.Ht): type 1 a post, 2 a footprint, 3 a room (refid), 4 a link (text). */
	public static class Hot {
		public long hid;
		public int type;
		public long refid;
		public String text;
		public String photo;
		/** The city a link banner shows in. */
		public int ppid;

		Hot() {
		}

		/** A banner of a record: ids are unique across the store, so the record's id is the banner's. */
		Hot(int type, long refid, String text, String photo) {
			this.hid = refid;
			this.type = type;
			this.refid = refid;
			this.text = text;
			this.photo = photo;
		}
	}

	/** A board category (info.TiebaCategory). */
	public static class Category {
		public long cid;
		public String cname;
	}

	/** A chat room (info.ChatRoom) at a place. */
	public static class Room {
		public long rid;
		public String title;
		public String sg;
		public String thumb;
		public int status;
		public int type;
		public int olcount;
		public int ct;
		public long uid;
		transient long pid;
		transient int ppid;
		transient Set<Long> members = new LinkedHashSet<Long>();
	}

	/** A footprint (info.Footprint) left at a place. */
	public static class Footprint {
		public long fpid;
		public long uid;
		public long pid;
		public String pname;
		public String text;
		public String pic;
		public String fpPic;
		public List<String> pic_list = new ArrayList<String>();
		public List<String> text_list = new ArrayList<String>();
		public int ct_time;
		public int status_like;
		public int status_comments;
		public int status_browse;
		transient int ppid;
		transient Map<Long, Integer> likers = new LinkedHashMap<Long, Integer>();	// uid → time
	}

	/** A post on the place board (info.Tieba). */
	public static class Tieba {
		public long tid;
		public long uid;
		public String uname;
		public String uphoto;
		public int ct;
		public long cid;
		public long pid;
		public String pname;
		public String text;
		public int comments;
		public int likes;
		public List<TiebaPic> pics = new ArrayList<TiebaPic>();
		public int istop;
		public int props;
		transient int ppid;
	}

	/** A picture of a post (info.TiebaPic): a relative path on the file server. */
	public static class TiebaPic {
		public long tpid;
		public long tid;
		public long pid;
		public String pic;
	}

	/** A comment on a post, or a reply to one (info.TiebaComment); read: seen by the one it went to. */
	public static class TiebaComment {
		public long tcid;
		public long tid;
		public long ptcid;
		public long uid;
		public long beCommentUid;
		public String uname;
		public String uphoto;
		public String text;
		public int ct;
		public int lg;
		public int lt;
		public transient boolean read;
	}

	/** A like of a post (ptcid 0) or of a comment; read: seen by the one liked. */
	public static class TiebaLike {
		public long tid;
		public long ptcid;
		public long uid;
		public long beuid;
		public int ct;
		public transient boolean read;
	}

	static class Seed {
		Version version;
		List<Place> places;
		List<Category> categories;
		List<Hot> links;
	}

	public final Map<Long, Account> accounts = new HashMap<Long, Account>();
	public final Map<String, Code> codes = new HashMap<String, Code>();
	public final Map<String, byte[]> files = new HashMap<String, byte[]>();
	public Version version;
	public List<Place> places;
	public List<Category> categories;
	public List<Hot> links;
	private long nextId = 1000;

	// --- lbs: the place each user is at ---
	/** Where each user (uid) has located: the place, and 0 to look at the place itself or 1 at its city. */
	public final Map<Long, Place> placeOf = new HashMap<Long, Place>();
	public final Map<Long, Integer> modeOf = new HashMap<Long, Integer>();

	Place place(long pid) {
		for (Place place : places) {
			if (place.pid == pid) {
				return place;
			}
		}
		return null;
	}

	/**
	 * Whether something at pid (in city ppid) is where the user looks: the user's place, or its
	 * city in mode 1. Nothing is, before the user has located.
	 */
	boolean inScope(Account user, long pid, int ppid) {
		Place at = placeOf.get(user.uid);
		if (at == null) {
			return false;
		}
		return Integer.valueOf(1).equals(modeOf.get(user.uid)) ? at.ppid == ppid : at.pid == pid;
	}

	/** The logged-in users where the user looks, in the order they signed up. */
	List<Account> onlineInScope(Account user) {
		List<Account> users = new ArrayList<Account>();
		for (Account other : accounts.values()) {
			Place at = placeOf.get(other.uid);
			if (other.token != null && at != null && inScope(user, at.pid, at.ppid)) {
				users.add(other);
			}
		}
		users.sort((a, b) -> Long.compare(a.uid, b.uid));
		return users;
	}

	/** The rooms where the user looks. */
	List<Room> roomsInScope(Account user) {
		List<Room> list = new ArrayList<Room>();
		for (Room room : rooms.values()) {
			if (inScope(user, room.pid, room.ppid)) {
				list.add(room);
			}
		}
		return list;
	}

	// --- chat: rooms, members, messages ---
	public final Map<Long, Room> rooms = new LinkedHashMap<Long, Room>();
	/** Every room and private message, in the order of their ids. */
	public final List<ChatMessage> messages = new ArrayList<ChatMessage>();
	public final List<ChatReport> chatReports = new ArrayList<ChatReport>();

	/** A message (info.Message): in room rid, or private (rid -1) from uid to rcv. */
	public static class ChatMessage {
		public int mid;
		public long rid;
		public long uid;
		public long rcv;
		public int tp;
		public String s;
		public int ct;
		public int lt;
		public int lg;
		public int duration;
	}

	/** A user's report on a chat message (type 1 room, 2 private). */
	public static class ChatReport {
		public long uid;
		public long beuid;
		public long refid;
		public long rid;
		public int type;
		public String text;
	}

	// --- footprint ---
	public final Map<Long, Footprint> footprints = new LinkedHashMap<Long, Footprint>();
	public final Map<Long, FpComment> fpComments = new LinkedHashMap<Long, FpComment>();
	public final List<FpMessage> fpMessages = new ArrayList<FpMessage>();
	public final List<Report> fpReports = new ArrayList<Report>();

	/** A comment on a footprint (info.FootprintComment). */
	public static class FpComment {
		public long cmid;
		public long fpid;
		public long uid;
		public long beCommentUid;
		public String name;
		public String pic;
		public String text;
		public int ct_time;
		public int status_like;
		public int status_black;
		transient long replyTo;		// the cmid answered, 0 for none
		transient Set<Long> likers = new LinkedHashSet<Long>();
	}

	/** A like or a comment told to a footprint's author (info.FootprintMessage; text null = a like). */
	public static class FpMessage {
		public long fpid;
		public long uid;
		public String name;
		public int gender;
		public String userPic;
		public String FpPic;
		public String text;
		public int ctTime;
		transient long to;
		transient boolean read;
	}

	/** A report of a footprint or a board post (type 1), or of a comment on one (type 2). */
	public static class Report {
		public long uid;
		public long pid;
		public long beuid;
		public long refid;
		public int type;
		public String text;

		/** The report uid sends: pid, beuid, refid, type and text. */
		Report(long uid, Request r) {
			this.uid = uid;
			pid = r.getLong("pid");
			beuid = r.getLong("beuid");
			refid = r.getLong("refid");
			type = r.getInt("type");
			text = r.get("text");
		}
	}

	// --- tieba ---
	public final Map<Long, Tieba> tiebas = new LinkedHashMap<Long, Tieba>();
	public final Map<Long, TiebaComment> tiebaComments = new LinkedHashMap<Long, TiebaComment>();
	public final List<TiebaLike> tiebaLikes = new ArrayList<TiebaLike>();
	public final List<Report> tiebaReports = new ArrayList<Report>();

	static Store seeded() throws IOException {
		Store store = new Store();
		Seed seed = ApiServer.GSON.fromJson(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")),
				StandardCharsets.UTF_8), Seed.class);
		store.version = seed.version;
		store.places = seed.places;
		store.categories = seed.categories;
		store.links = seed.links;
		for (Hot link : seed.links) {
			store.files.put(link.photo, Files.readAllBytes(Paths.get("stubs/server/files" + link.photo)));
		}
		return store;
	}

	static int now() {
		return (int) (System.currentTimeMillis() / 1000L);
	}

	synchronized long nextId() {
		return nextId++;
	}

	String fileServer() {
		return "http://" + ApiServer.FILE_HOST;
	}

	/**
	 * Keeps an upload and returns its path. Pictures are served as both their large (_l) and
	 * medium (_m) names.
	 */
	String saveFile(String folder, byte[] data, String suffix) {
		String base = "/" + folder + "/" + nextId();
		if (suffix.equals(".jpg")) {
			files.put(base + "_m.jpg", data);
			suffix = "_l.jpg";
		}
		files.put(base + suffix, data);
		return base + suffix;
	}

	byte[] file(String path) {
		return files.get(path);
	}

	Account byPhone(String phone) {
		for (Account account : accounts.values()) {
			if (account.phone.equals(phone)) {
				return account;
			}
		}
		return null;
	}

	Account byToken(String token) {
		for (Account account : accounts.values()) {
			if (token.length() > 0 && token.equals(account.token)) {
				return account;
			}
		}
		return null;
	}

	String newToken() {
		return UUID.randomUUID().toString();
	}

	List<Account> accountList() {
		return new ArrayList<Account>(accounts.values());
	}
}
