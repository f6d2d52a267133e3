// Part of the API server stand-in (see ApiServer): v2/sys.
package me.zalvidex.server;

import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;

import me.zalvidex.server.ApiServer.Reply;

class SysApi implements ApiServer.Api {

	private final Store store;

	SysApi(Store store) {
		this.store = store;
	}

	@Override
	public Reply handle(String act, Request r) throws Reply {
		switch (act) {
		case "getstart":
			// Every value is JSON text of its own: the app reads a map of strings.
			Map<String, String> start = new HashMap<String, String>();
			start.put("version", ApiServer.GSON.toJson(store.version));
			start.put("filesrv", store.fileServer());
			return Reply.ok(start);
		case "home":
			return home(r);
		default:
			return Reply.fail(404);
		}
	}

	/**
	 * The home list of where the user looks (the place, or its city): online counts, banners,
	 * users, the first 3 rooms, the first 3 posts (as the board shows them) and the footprints.
	 * Each field is JSON text.
	 */
	private Reply home(Request r) throws Reply {
		Store.Account user = r.user();
		if (store.placeOf.get(user.uid) == null) {
			return Reply.fail(1);
		}
		List<Store.Account> here = store.onlineInScope(user);
		int online = 0;
		for (Store.Account account : store.accounts.values()) {
			if (account.token != null) {
				online++;
			}
		}
		Map<String, String> stat = new HashMap<String, String>();
		stat.put("poi_count", String.valueOf(here.size()));
		stat.put("all_count", String.valueOf(online));
		List<Map<String, Object>> users = new ArrayList<Map<String, Object>>();
		for (Store.Account account : here) {
			Map<String, Object> session = new HashMap<String, Object>();
			session.put("uid", account.uid);
			session.put("photo", account.photo);
			users.add(session);
		}
		List<Store.Room> rooms = store.roomsInScope(user);
		List<Store.Tieba> tiebas = new ArrayList<Store.Tieba>();
		for (Store.Tieba tieba : store.tiebas.values()) {
			if (store.inScope(user, tieba.pid, tieba.ppid)) {
				tiebas.add(tieba);
			}
		}
		List<Store.Footprint> footprints = new ArrayList<Store.Footprint>();
		for (Store.Footprint footprint : store.footprints.values()) {
			if (store.inScope(user, footprint.pid, footprint.ppid)) {
				footprints.add(footprint);
			}
		}
		JsonArray shown = new TiebaApi(store).showAll(tiebas, user);	// works out each post's counts too
		while (shown.size() > 3) {
			shown.remove(3);
		}
		Map<String, String> home = new HashMap<String, String>();
		home.put("onlineStat", ApiServer.GSON.toJson(stat));
		home.put("hots", ApiServer.GSON.toJson(hots(user, tiebas, footprints, rooms)));
		home.put("users", ApiServer.GSON.toJson(users));
		home.put("rooms", ApiServer.GSON.toJson(rooms.subList(0, Math.min(3, rooms.size()))));
		home.put("tiebas", shown.toString());
		home.put("footprints", ApiServer.GSON.toJson(footprints));
		return Reply.ok(home);
	}

	/**
	 * The banners of where the user looks: its most liked post and footprint that have a picture,
	 * its room with the most members, then the link banners of its city.
	 */
	private List<Store.Hot> hots(Store.Account user, List<Store.Tieba> tiebas, List<Store.Footprint> footprints,
			List<Store.Room> rooms) {
		List<Store.Hot> hots = new ArrayList<Store.Hot>();
		Store.Tieba post = most(tiebas, t -> !t.pics.isEmpty(), t -> t.likes);
		if (post != null) {
			hots.add(new Store.Hot(1, post.tid, post.text, post.pics.get(0).pic));
		}
		Store.Footprint footprint = most(footprints, fp -> fp.fpPic != null, fp -> fp.status_like);
		if (footprint != null) {
			hots.add(new Store.Hot(2, footprint.fpid, footprint.text, footprint.fpPic));
		}
		Store.Room room = most(rooms, r -> true, r -> r.members.size());
		if (room != null) {
			hots.add(new Store.Hot(3, room.rid, room.title, room.thumb));
		}
		for (Store.Hot link : store.links) {
			if (link.ppid == store.placeOf.get(user.uid).ppid) {
				hots.add(link);
			}
		}
		return hots;
	}

	/** The first of the records that qualify with the highest count above 0; null for none. */
	private static <T> T most(List<T> records, Predicate<T> qualifies, ToIntFunction<T> count) {
		T most = null;
		for (T record : records) {
			if (qualifies.test(record) && count.applyAsInt(record) > (most == null ? 0 : count.applyAsInt(most))) {
				most = record;
			}
		}
		return most;
	}
}
