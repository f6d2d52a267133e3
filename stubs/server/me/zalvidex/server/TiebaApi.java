// Part of the API server stand-in (see ApiServer): v2/tieba, the place board. Posts belong to the
// place the writer has located at (v2/lbs), and the board shows those where the reader looks: the
// place, or its city; comments, replies, likes and reports are kept with them, and each carries
// whether the one it went to has seen it.
package me.zalvidex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import me.zalvidex.server.ApiServer.Reply;

class TiebaApi implements ApiServer.Api {

	/** Longest text of a post or a comment. */
	static final int MAX_TEXT = 300;
	/** Most pictures in one post. */
	static final int MAX_PICS = 9;
	/** Replies sent along with each comment: the first page of them. */
	static final int REPLY_PAGE = 10;

	private final Store store;

	TiebaApi(Store store) {
		this.store = store;
	}

	@Override
	public Reply handle(String act, Request r) throws Reply {
		switch (act) {
		case "listTiebaCategory":
			r.user();
			return Reply.ok(store.categories);
		case "listTieba":
			return listTieba(r);
		case "getTieba":
			return getTieba(r);
		case "addTieba":
			return addTieba(r);
		case "delTieba":
			return delTieba(r);
		case "listMyTieba":
			return listMyTieba(r);
		case "listTiebaByMyComment":
			return listTiebaByMyComment(r);
		case "searchTieba":
			return searchTieba(r);
		case "listTiebaComment":
			return listTiebaComment(r);
		case "listTiebaCmtComment":
			return listTiebaCmtComment(r);
		case "listMyTiebaComment":
			return listMyTiebaComment(r);
		case "addTiebaComment":
			return addTiebaComment(r);
		case "delTiebaComment":
			return delTiebaComment(r);
		case "addTiebaLike":
			return addTiebaLike(r);
		case "delTiebaLikes":
			return delTiebaLikes(r);
		case "addTiebaReport":
			return addTiebaReport(r);
		case "updtCmtReaded":
			return updtCmtReaded(r);
		case "updtCmtCommentReaded":
			return updtCmtCommentReaded(r);
		default:
			return Reply.fail(404);
		}
	}

	// --- posts ---

	/** Posts of the user's place or city, in one category (cid 0: all), newest first. */
	private Reply listTieba(Request r) throws Reply {
		Store.Account a = r.user();
		long cid = r.getLong("cid");
		List<Store.Tieba> list = new ArrayList<Store.Tieba>();
		for (Store.Tieba t : newestFirst()) {
			if (store.inScope(a, t.pid, t.ppid) && (cid == 0 || t.cid == cid)) {
				list.add(t);
			}
		}
		return Reply.ok(showAll(page(list, r), a));
	}

	private Reply getTieba(Request r) throws Reply {
		Store.Account a = r.user();
		Store.Tieba t = store.tiebas.get(r.getLong("tid"));
		return t == null ? Reply.fail(1) : Reply.ok(show(t, a));
	}

	/** text, cid (0 or a category), lg/lt of the writer; pictures img0.. with imgSize; at the writer's place. */
	private Reply addTieba(Request r) throws Reply {
		Store.Account a = r.user();
		String text = r.get("text").trim();
		long cid = r.getLong("cid");
		int size = r.getInt("imgSize");
		Store.Place place = store.placeOf.get(a.uid);
		if (place == null || text.isEmpty() || text.length() > MAX_TEXT || (cid != 0 && !isCategory(cid)) || size < 0
				|| size > MAX_PICS) {
			return Reply.fail(1);
		}
		for (int i = 0; i < size; i++) {
			if (r.files.get("img" + i) == null) {
				return Reply.fail(1);
			}
		}
		moveTo(a, r);
		Store.Tieba t = new Store.Tieba();
		t.tid = store.nextId();
		t.uid = a.uid;
		t.uname = a.name;
		t.uphoto = a.photo;
		t.ct = Store.now();
		t.cid = cid;
		t.pid = place.pid;
		t.pname = place.name;
		t.ppid = place.ppid;
		t.text = text;
		for (int i = 0; i < size; i++) {
			Store.TiebaPic pic = new Store.TiebaPic();
			pic.tpid = store.nextId();
			pic.tid = t.tid;
			pic.pid = i;
			pic.pic = store.saveFile("img/t", r.files.get("img" + i), ".jpg");
			t.pics.add(pic);
		}
		store.tiebas.put(t.tid, t);
		return Reply.ok(show(t, a));
	}

	/** The author deletes a post, with its comments and likes. */
	private Reply delTieba(Request r) throws Reply {
		Store.Account a = r.user();
		Store.Tieba t = store.tiebas.get(r.getLong("tid"));
		if (t == null || t.uid != a.uid) {
			return Reply.fail(1);
		}
		store.tiebas.remove(t.tid);
		store.tiebaComments.values().removeIf(c -> c.tid == t.tid);
		store.tiebaLikes.removeIf(l -> l.tid == t.tid);
		return Reply.ok(null);
	}

	private Reply listMyTieba(Request r) throws Reply {
		Store.Account a = r.user();
		List<Store.Tieba> list = new ArrayList<Store.Tieba>();
		for (Store.Tieba t : newestFirst()) {
			if (t.uid == a.uid) {
				list.add(t);
			}
		}
		return Reply.ok(showAll(page(list, r), a));
	}

	/** type 1: the posts the user liked; otherwise those the user commented on; latest first. */
	private Reply listTiebaByMyComment(Request r) throws Reply {
		Store.Account a = r.user();
		List<Long> tids = new ArrayList<Long>();
		if (r.getInt("type") == 1) {
			for (Store.TiebaLike l : store.tiebaLikes) {
				if (l.uid == a.uid && l.ptcid == 0) {
					tids.add(l.tid);
				}
			}
		} else {
			for (Store.TiebaComment c : store.tiebaComments.values()) {
				if (c.uid == a.uid && !tids.contains(c.tid)) {
					tids.add(c.tid);
				}
			}
		}
		Collections.reverse(tids);
		List<Store.Tieba> list = new ArrayList<Store.Tieba>();
		for (long tid : tids) {
			if (store.tiebas.containsKey(tid) && !list.contains(store.tiebas.get(tid))) {
				list.add(store.tiebas.get(tid));
			}
		}
		return Reply.ok(showAll(page(list, r), a));
	}

	/** stype 1: posts at places named like text; 2: posts whose text holds it; 3: by users so named. */
	private Reply searchTieba(Request r) throws Reply {
		Store.Account a = r.user();
		int stype = r.getInt("stype");
		String text = r.get("text").trim().toLowerCase(Locale.ROOT);
		if (stype < 1 || stype > 3) {
			return Reply.fail(1);
		}
		List<Store.Tieba> list = new ArrayList<Store.Tieba>();
		for (Store.Tieba t : newestFirst()) {
			String field = stype == 1 ? t.pname : stype == 2 ? t.text : store.accounts.get(t.uid).name;
			if (!text.isEmpty() && field != null && field.toLowerCase(Locale.ROOT).contains(text)) {
				list.add(t);
			}
		}
		return Reply.ok(showAll(page(list, r), a));
	}

	// --- comments ---

	/** type 0: the comments of a post, oldest first, each with its first replies; 1: its likes. */
	private Reply listTiebaComment(Request r) throws Reply {
		Store.Account a = r.user();
		long tid = r.getLong("tid");
		if (!store.tiebas.containsKey(tid)) {
			return Reply.fail(1);
		}
		JsonArray result = new JsonArray();
		if (r.getInt("type") == 1) {
			List<Store.TiebaLike> likes = new ArrayList<Store.TiebaLike>();
			for (Store.TiebaLike l : store.tiebaLikes) {
				if (l.tid == tid && l.ptcid == 0) {
					likes.add(0, l);
				}
			}
			for (Store.TiebaLike l : page(likes, r)) {
				Store.Account liker = store.accounts.get(l.uid);
				JsonObject json = new JsonObject();
				json.addProperty("tid", l.tid);
				json.addProperty("uid", l.uid);
				json.addProperty("uname", liker.name);
				json.addProperty("uphoto", liker.photo);
				json.addProperty("ct", l.ct);
				result.add(json);
			}
		} else {
			for (Store.TiebaComment c : page(replies(tid, 0), r)) {
				result.add(show(c, a));
			}
		}
		return Reply.ok(result);
	}

	/** The replies to a comment, oldest first. */
	private Reply listTiebaCmtComment(Request r) throws Reply {
		Store.Account a = r.user();
		Store.TiebaComment parent = store.tiebaComments.get(r.getLong("ptcid"));
		if (parent == null) {
			return Reply.fail(1);
		}
		JsonArray result = new JsonArray();
		for (Store.TiebaComment c : page(replies(parent.tid, parent.tcid), r)) {
			result.add(show(c, a));
		}
		return Reply.ok(result);
	}

	/** The user's comments and replies, newest first. */
	private Reply listMyTiebaComment(Request r) throws Reply {
		Store.Account a = r.user();
		List<Store.TiebaComment> mine = new ArrayList<Store.TiebaComment>();
		for (Store.TiebaComment c : store.tiebaComments.values()) {
			if (c.uid == a.uid) {
				mine.add(0, c);
			}
		}
		JsonArray result = new JsonArray();
		for (Store.TiebaComment c : page(mine, r)) {
			result.add(show(c, a));
		}
		return Reply.ok(result);
	}

	/** tid, ptcid (0: on the post, else the comment answered), text, beuid, lg, lt. */
	private Reply addTiebaComment(Request r) throws Reply {
		Store.Account a = r.user();
		Store.Tieba t = store.tiebas.get(r.getLong("tid"));
		long ptcid = r.getLong("ptcid");
		Store.TiebaComment parent = store.tiebaComments.get(ptcid);
		String text = r.get("text").trim();
		if (t == null || (ptcid != 0 && (parent == null || parent.tid != t.tid)) || text.isEmpty()
				|| text.length() > MAX_TEXT) {
			return Reply.fail(1);
		}
		moveTo(a, r);
		Store.TiebaComment c = new Store.TiebaComment();
		c.tcid = store.nextId();
		c.tid = t.tid;
		c.ptcid = ptcid;
		c.uid = a.uid;
		c.beCommentUid = r.getLong("beuid");
		c.uname = a.name;
		c.uphoto = a.photo;
		c.text = text;
		c.ct = Store.now();
		c.lg = r.getInt("lg");
		c.lt = r.getInt("lt");
		c.read = a.uid == (parent == null ? t.uid : parent.uid);
		store.tiebaComments.put(c.tcid, c);
		return Reply.ok(null);
	}

	/** The author deletes a comment, with its replies and likes. */
	private Reply delTiebaComment(Request r) throws Reply {
		Store.Account a = r.user();
		Store.TiebaComment c = store.tiebaComments.get(r.getLong("tcid"));
		if (c == null || c.tid != r.getLong("tid") || c.uid != a.uid) {
			return Reply.fail(1);
		}
		store.tiebaComments.values().removeIf(x -> x.tcid == c.tcid || x.ptcid == c.tcid);
		store.tiebaLikes.removeIf(l -> l.ptcid == c.tcid);
		return Reply.ok(null);
	}

	// --- likes, reports, read marks ---

	/** tid, ptcid (0: the post, else a comment of it), beuid, lg, lt; once per user. */
	private Reply addTiebaLike(Request r) throws Reply {
		Store.Account a = r.user();
		Store.Tieba t = store.tiebas.get(r.getLong("tid"));
		long ptcid = r.getLong("ptcid");
		Store.TiebaComment c = store.tiebaComments.get(ptcid);
		if (t == null || (ptcid != 0 && (c == null || c.tid != t.tid)) || like(t.tid, ptcid, a.uid) != null) {
			return Reply.fail(1);
		}
		moveTo(a, r);
		Store.TiebaLike l = new Store.TiebaLike();
		l.tid = t.tid;
		l.ptcid = ptcid;
		l.uid = a.uid;
		l.beuid = r.getLong("beuid");
		l.ct = Store.now();
		l.read = a.uid == (c == null ? t.uid : c.uid);
		store.tiebaLikes.add(l);
		return Reply.ok(null);
	}

	private Reply delTiebaLikes(Request r) throws Reply {
		Store.Account a = r.user();
		Store.TiebaLike l = like(r.getLong("tid"), r.getLong("ptcid"), a.uid);
		if (l == null) {
			return Reply.fail(1);
		}
		store.tiebaLikes.remove(l);
		return Reply.ok(null);
	}

	/** pid, beuid, refid (a post for type 1, a comment for type 2), type, text. */
	private Reply addTiebaReport(Request r) throws Reply {
		Store.Account a = r.user();
		int type = r.getInt("type");
		long refid = r.getLong("refid");
		if (!(type == 1 && store.tiebas.containsKey(refid)) && !(type == 2 && store.tiebaComments.containsKey(refid))) {
			return Reply.fail(1);
		}
		store.tiebaReports.add(new Store.Report(a.uid, r));
		return Reply.ok(null);
	}

	/** The author has seen the comments on and likes of a post. */
	private Reply updtCmtReaded(Request r) throws Reply {
		Store.Account a = r.user();
		Store.Tieba t = store.tiebas.get(r.getLong("tid"));
		if (t == null || t.uid != a.uid) {
			return Reply.fail(1);
		}
		markRead(t.tid, 0);
		return Reply.ok(null);
	}

	/** The author has seen the replies to and likes of a comment. */
	private Reply updtCmtCommentReaded(Request r) throws Reply {
		Store.Account a = r.user();
		Store.TiebaComment c = store.tiebaComments.get(r.getLong("ptcid"));
		if (c == null || c.uid != a.uid) {
			return Reply.fail(1);
		}
		markRead(c.tid, c.tcid);
		return Reply.ok(null);
	}

	// --- helpers ---

	/** Keeps the position a request was sent from as the user's last known one. */
	private static void moveTo(Store.Account a, Request r) {
		if (r.getInt("lg") != 0 || r.getInt("lt") != 0) {
			a.lg = r.getInt("lg");
			a.lt = r.getInt("lt");
		}
	}

	private boolean isCategory(long cid) {
		for (Store.Category c : store.categories) {
			if (c.cid == cid) {
				return true;
			}
		}
		return false;
	}

	private List<Store.Tieba> newestFirst() {
		List<Store.Tieba> list = new ArrayList<Store.Tieba>(store.tiebas.values());
		Collections.reverse(list);
		return list;
	}

	/** The comments answering ptcid (0: the post itself) of a post, oldest first. */
	private List<Store.TiebaComment> replies(long tid, long ptcid) {
		List<Store.TiebaComment> list = new ArrayList<Store.TiebaComment>();
		for (Store.TiebaComment c : store.tiebaComments.values()) {
			if (c.tid == tid && c.ptcid == ptcid) {
				list.add(c);
			}
		}
		return list;
	}

	private Store.TiebaLike like(long tid, long ptcid, long uid) {
		for (Store.TiebaLike l : store.tiebaLikes) {
			if (l.tid == tid && l.ptcid == ptcid && l.uid == uid) {
				return l;
			}
		}
		return null;
	}

	private int likes(long tid, long ptcid, boolean unreadOnly) {
		int n = 0;
		for (Store.TiebaLike l : store.tiebaLikes) {
			if (l.tid == tid && l.ptcid == ptcid && !(unreadOnly && l.read)) {
				n++;
			}
		}
		return n;
	}

	private int unreadReplies(long tid, long ptcid) {
		int n = 0;
		for (Store.TiebaComment c : replies(tid, ptcid)) {
			if (!c.read) {
				n++;
			}
		}
		return n;
	}

	private void markRead(long tid, long ptcid) {
		for (Store.TiebaComment c : replies(tid, ptcid)) {
			c.read = true;
		}
		for (Store.TiebaLike l : store.tiebaLikes) {
			if (l.tid == tid && l.ptcid == ptcid) {
				l.read = true;
			}
		}
	}

	/** A post as the viewer sees it: counts, the viewer's like, and news for its author. */
	private JsonObject show(Store.Tieba t, Store.Account viewer) {
		int comments = 0;
		for (Store.TiebaComment c : store.tiebaComments.values()) {
			if (c.tid == t.tid) {
				comments++;
			}
		}
		t.comments = comments;
		t.likes = likes(t.tid, 0, false);
		JsonObject json = ApiServer.GSON.toJsonTree(t).getAsJsonObject();
		json.addProperty("ilike", like(t.tid, 0, viewer.uid) != null ? 1 : 0);
		if (t.uid == viewer.uid) {
			json.addProperty("newComments", unreadReplies(t.tid, 0));
			json.addProperty("newLikes", likes(t.tid, 0, true));
		}
		return json;
	}

	JsonArray showAll(List<Store.Tieba> list, Store.Account viewer) {
		JsonArray result = new JsonArray();
		for (Store.Tieba t : list) {
			result.add(show(t, viewer));
		}
		return result;
	}

	/** A comment as the viewer sees it; a comment on the post comes with its first replies. */
	private JsonObject show(Store.TiebaComment c, Store.Account viewer) {
		JsonObject json = ApiServer.GSON.toJsonTree(c).getAsJsonObject();
		json.addProperty("likes", likes(c.tid, c.tcid, false));
		json.addProperty("ilike", like(c.tid, c.tcid, viewer.uid) != null ? 1 : 0);
		json.addProperty("tietext", store.tiebas.get(c.tid).text);
		if (c.uid == viewer.uid) {
			json.addProperty("newComments", unreadReplies(c.tid, c.tcid));
			json.addProperty("newLikes", likes(c.tid, c.tcid, true));
		}
		if (c.ptcid == 0) {
			JsonArray cmts = new JsonArray();
			List<Store.TiebaComment> replies = replies(c.tid, c.tcid);
			for (Store.TiebaComment reply : replies.subList(0, Math.min(REPLY_PAGE, replies.size()))) {
				cmts.add(show(reply, viewer));
			}
			json.add("cmts", cmts);
		}
		return json;
	}

	/** The slice start..start+length of a list. */
	private static <T> List<T> page(List<T> all, Request r) {
		int start = Math.max(0, r.getInt("start"));
		int length = r.getInt("length");
		if (length <= 0 || start >= all.size()) {
			return new ArrayList<T>();
		}
		return all.subList(start, Math.min(all.size(), start + length));
	}
}
