// Part of the API server stand-in (see ApiServer): v2/footprint.
package me.zalvidex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import me.zalvidex.server.ApiServer.Reply;

class FootprintApi implements ApiServer.Api {

	/** Most footprints in the header's slider. */
	static final int TOPS = 5;

	private final Store store;

	FootprintApi(Store store) {
		this.store = store;
	}

	@Override
	public Reply handle(String act, Request r) throws Reply {
		Store.Account me = r.user();
		switch (act) {
		case "home":
			return home(me);
		case "listFootprint":
			return Reply.ok(views(page(here(me, r.getLong("uid")), r), me));
		case "listMyFootprint":
			return Reply.ok(views(page(mine(me), r), me));
		case "listMyFpFavorite":
			return Reply.ok(views(page(liked(me), r), me));
		case "getFootprint":
			Store.Footprint fp = footprint(r.getLong("fpid"));
			fp.status_browse++;
			return Reply.ok(view(fp, me));
		case "addFootprint":
			return addFootprint(me, r);
		case "addMoreFootprint":
			return addMore(me, r);
		case "deleteFootprint":
			return delete(own(me, r.getLong("fpid")));
		case "addFpReport":
			return report(me, r);
		case "addFpFavorite":
			return like(me, footprint(r.getLong("fpid")));
		case "delFpFavorite":
			fp = footprint(r.getLong("fpid"));
			if (fp.likers.remove(me.uid) != null) {
				fp.status_like--;
			}
			return Reply.ok(null);
		case "listFpFavorite":
			return lauds(footprint(r.getLong("fpid")), r);
		case "listFpComment":
			return comments(footprint(r.getLong("fpid")), r);
		case "addFpComment":
			return addComment(me, r);
		case "updateFpComment":
			Store.FpComment comment = comment(r.getLong("cmid"));
			if (comment.likers.add(me.uid)) {
				comment.status_like++;
			}
			return Reply.ok(null);
		case "deleteFpComment":
			return deleteComment(me, comment(r.getLong("cmid")));
		case "getFpMessage":
			return unread(me);
		case "updateFpMessage":
			for (Store.FpMessage message : store.fpMessages) {
				if (message.to == me.uid) {
					message.read = true;
				}
			}
			return Reply.ok(null);
		case "listFpComment2Me":
			return commentMessages(me, r, false);
		case "listMyFpComment":
			return commentMessages(me, r, true);
		default:
			return Reply.fail(404);
		}
	}

	// --- reading ---

	/** The footprints where the user is (its place, or its city in city mode), newest first. */
	private List<Store.Footprint> here(Store.Account me, long uid) {
		List<Store.Footprint> list = new ArrayList<Store.Footprint>();
		Store.Place place = store.placeOf.get(me.uid);
		boolean city = store.modeOf.getOrDefault(me.uid, 0) == 1;
		for (Store.Footprint fp : newest()) {
			if (place != null && (city ? fp.ppid == place.ppid : fp.pid == place.pid) && (uid == 0 || fp.uid == uid)) {
				list.add(fp);
			}
		}
		return list;
	}

	private List<Store.Footprint> mine(Store.Account me) {
		List<Store.Footprint> list = new ArrayList<Store.Footprint>();
		for (Store.Footprint fp : newest()) {
			if (fp.uid == me.uid) {
				list.add(fp);
			}
		}
		return list;
	}

	/** Footprints the user likes, the latest like first. */
	private List<Store.Footprint> liked(Store.Account me) {
		List<Store.Footprint> list = new ArrayList<Store.Footprint>();
		for (Store.Footprint fp : store.footprints.values()) {
			if (fp.likers.containsKey(me.uid)) {
				list.add(fp);
			}
		}
		list.sort((a, b) -> Integer.compare(b.likers.get(me.uid), a.likers.get(me.uid)));
		return list;
	}

	private List<Store.Footprint> newest() {
		List<Store.Footprint> list = new ArrayList<Store.Footprint>(store.footprints.values());
		Collections.reverse(list);
		return list;
	}

	/** The place's (or city's) count of footprints and of their authors, and the most liked. */
	private Reply home(Store.Account me) {
		List<Store.Footprint> here = here(me, 0);
		Set<Long> users = new LinkedHashSet<Long>();
		List<Store.Footprint> tops = new ArrayList<Store.Footprint>();
		for (Store.Footprint fp : here) {
			users.add(fp.uid);
			if (fp.status_like + fp.status_comments > 0) {
				tops.add(fp);
			}
		}
		tops.sort((a, b) -> (b.status_like + b.status_comments) - (a.status_like + a.status_comments));
		JsonArray slides = new JsonArray();
		for (Store.Footprint fp : tops.subList(0, Math.min(TOPS, tops.size()))) {
			JsonObject ft = new JsonObject();
			ft.addProperty("fid", fp.fpid);
			ft.addProperty("fpid", fp.fpid);
			ft.addProperty("photo", fp.fpPic);
			slides.add(ft);
		}
		JsonObject home = new JsonObject();
		home.addProperty("fpCount", here.size());
		home.addProperty("userCount", users.size());
		home.addProperty("tops", slides.toString());
		return Reply.ok(home);
	}

	/** A footprint as the user sees it: the author's avatar, and whether the user likes it. */
	private JsonObject view(Store.Footprint fp, Store.Account me) {
		JsonObject json = ApiServer.GSON.toJsonTree(fp).getAsJsonObject();
		Store.Account author = store.accounts.get(fp.uid);
		json.addProperty("pic", author == null ? fp.pic : author.photo);
		json.addProperty("ilike", fp.likers.containsKey(me.uid) ? 1 : 0);
		return json;
	}

	/** Views of a page, where the first footprint of each day shows its date (timeStatus). */
	private JsonArray views(List<Store.Footprint> page, Store.Account me) {
		JsonArray array = new JsonArray();
		int day = -1;
		for (Store.Footprint fp : page) {
			JsonObject json = view(fp, me);
			json.addProperty("timeStatus", fp.ct_time / 86400 != day ? 1 : -1);
			day = fp.ct_time / 86400;
			array.add(json);
		}
		return array;
	}

	private Reply lauds(Store.Footprint fp, Request r) {
		List<Long> uids = new ArrayList<Long>(fp.likers.keySet());
		Collections.reverse(uids);
		JsonArray array = new JsonArray();
		for (long uid : page(uids, r)) {
			Store.Account account = store.accounts.get(uid);
			JsonObject laud = new JsonObject();
			laud.addProperty("uid", uid);
			laud.addProperty("name", account.name);
			laud.addProperty("pic", account.photo);
			array.add(laud);
		}
		return Reply.ok(array);
	}

	private Reply comments(Store.Footprint fp, Request r) {
		List<Store.FpComment> list = new ArrayList<Store.FpComment>();
		for (Store.FpComment comment : store.fpComments.values()) {
			if (comment.fpid == fp.fpid) {
				list.add(0, comment);
			}
		}
		return Reply.ok(page(list, r));
	}

	/** The user's unread likes and comments, newest first. */
	private Reply unread(Store.Account me) {
		List<Store.FpMessage> list = new ArrayList<Store.FpMessage>();
		for (Store.FpMessage message : store.fpMessages) {
			if (message.to == me.uid && !message.read) {
				list.add(0, message);
			}
		}
		return Reply.ok(list);
	}

	/**
	 * Comments as messages, newest first: the user's own (mine), or the others' on the user's
	 * footprints and their replies to the user.
	 */
	private Reply commentMessages(Store.Account me, Request r, boolean mine) {
		List<Store.FpMessage> list = new ArrayList<Store.FpMessage>();
		for (Store.FpComment comment : store.fpComments.values()) {
			Store.Footprint fp = store.footprints.get(comment.fpid);
			boolean toMe = comment.uid != me.uid
					&& (fp.uid == me.uid || comment.replyTo != 0 && comment.beCommentUid == me.uid);
			if (mine ? comment.uid == me.uid : toMe) {
				list.add(0, message(fp, store.accounts.get(comment.uid), comment.text, 0));
			}
		}
		return Reply.ok(page(list, r));
	}

	// --- writing ---

	private Reply addFootprint(Store.Account me, Request r) throws Reply {
		Store.Place place = store.placeOf.get(me.uid);
		String text = r.get("text");
		if (place == null || text.trim().isEmpty()) {
			return Reply.fail(1);
		}
		Store.Footprint fp = new Store.Footprint();
		addPictures(fp, text, r);
		fp.fpid = store.nextId();
		fp.uid = me.uid;
		fp.pid = place.pid;
		fp.ppid = place.ppid;
		fp.pname = r.get("pname");
		fp.text = text;
		fp.pic = me.photo;
		fp.fpPic = fp.pic_list.get(0);
		fp.ct_time = Store.now();
		store.footprints.put(fp.fpid, fp);
		return Reply.ok(view(fp, me));
	}

	private Reply addMore(Store.Account me, Request r) throws Reply {
		addPictures(own(me, r.getLong("fpid")), r.get("text"), r);
		return Reply.ok(null);
	}

	/** Keeps the uploads img0..img{imgSize-1}, each with text as its caption; at least one. */
	private void addPictures(Store.Footprint fp, String text, Request r) throws Reply {
		int size = r.getInt("imgSize");
		List<String> pictures = new ArrayList<String>();
		for (int i = 0; i < size; i++) {
			byte[] data = r.files.get("img" + i);
			if (data == null) {
				throw Reply.fail(1);
			}
			pictures.add(store.saveFile("img/fp", data, ".jpg"));
		}
		if (pictures.isEmpty()) {
			throw Reply.fail(1);
		}
		for (String picture : pictures) {
			fp.pic_list.add(picture);
			fp.text_list.add(text);
		}
	}

	private Reply delete(Store.Footprint fp) {
		store.footprints.remove(fp.fpid);
		store.fpComments.values().removeIf(comment -> comment.fpid == fp.fpid);
		store.fpMessages.removeIf(message -> message.fpid == fp.fpid);
		return Reply.ok(null);
	}

	private Reply report(Store.Account me, Request r) {
		store.fpReports.add(new Store.Report(me.uid, r));
		return Reply.ok(null);
	}

	private Reply like(Store.Account me, Store.Footprint fp) {
		if (!fp.likers.containsKey(me.uid)) {
			fp.likers.put(me.uid, Store.now());
			fp.status_like++;
			tell(fp.uid, message(fp, me, null, fp.uid));
		}
		return Reply.ok(null);
	}

	private Reply addComment(Store.Account me, Request r) throws Reply {
		Store.Footprint fp = footprint(r.getLong("fpid"));
		String text = r.get("text");
		if (text.isEmpty()) {
			return Reply.fail(1);
		}
		Store.FpComment comment = new Store.FpComment();
		comment.cmid = store.nextId();
		comment.fpid = fp.fpid;
		comment.uid = me.uid;
		comment.name = me.name;
		comment.pic = me.photo;
		comment.text = text;
		comment.ct_time = Store.now();
		comment.replyTo = store.fpComments.containsKey(r.getLong("cmid")) ? r.getLong("cmid") : 0;
		comment.beCommentUid = r.getLong("beCommentUid");
		store.fpComments.put(comment.cmid, comment);
		fp.status_comments++;
		tell(fp.uid, message(fp, me, text, fp.uid));
		if (comment.replyTo != 0 && comment.beCommentUid != fp.uid) {
			tell(comment.beCommentUid, message(fp, me, text, comment.beCommentUid));
		}
		return Reply.ok(comment);
	}

	/** Its author or the footprint's author may delete a comment. */
	private Reply deleteComment(Store.Account me, Store.FpComment comment) throws Reply {
		Store.Footprint fp = footprint(comment.fpid);
		if (comment.uid != me.uid && fp.uid != me.uid) {
			return Reply.fail(1);
		}
		store.fpComments.remove(comment.cmid);
		fp.status_comments = Math.max(0, fp.status_comments - 1);
		return Reply.ok(null);
	}

	/** A message about fp from the user from (a like when text is null), for the user to. */
	private Store.FpMessage message(Store.Footprint fp, Store.Account from, String text, long to) {
		Store.FpMessage message = new Store.FpMessage();
		message.fpid = fp.fpid;
		message.uid = from.uid;
		message.name = from.name;
		message.gender = from.gender;
		message.userPic = from.photo;
		message.FpPic = fp.fpPic;
		message.text = text;
		message.ctTime = Store.now();
		message.to = to;
		return message;
	}

	/** Keeps a message for its user, unless the user would be telling itself. */
	private void tell(long to, Store.FpMessage message) {
		if (to != message.uid && store.accounts.containsKey(to)) {
			store.fpMessages.add(message);
		}
	}

	// --- lookups ---

	private Store.Footprint footprint(long fpid) throws Reply {
		Store.Footprint fp = store.footprints.get(fpid);
		if (fp == null) {
			throw Reply.fail(1);
		}
		return fp;
	}

	/** One of the user's own footprints. */
	private Store.Footprint own(Store.Account me, long fpid) throws Reply {
		Store.Footprint fp = footprint(fpid);
		if (fp.uid != me.uid) {
			throw Reply.fail(1);
		}
		return fp;
	}

	private Store.FpComment comment(long cmid) throws Reply {
		Store.FpComment comment = store.fpComments.get(cmid);
		if (comment == null) {
			throw Reply.fail(1);
		}
		return comment;
	}

	/** The part start..start+length of list. */
	private static <T> List<T> page(List<T> list, Request r) {
		int start = Math.max(0, Math.min(r.getInt("start"), list.size()));
		return new ArrayList<T>(list.subList(start, Math.min(list.size(), start + Math.max(0, r.getInt("length")))));
	}
}
