// Part of the API server stand-in (see ApiServer): v2/lbs.
package me.zalvidex.server;

import java.util.ArrayList;
import java.util.List;

import me.zalvidex.server.ApiServer.Reply;

class LbsApi implements ApiServer.Api {

	/** How far (in degrees) a place may be from the user to count as nearby. */
	static final double NEAR = 0.05;

	private final Store store;

	LbsApi(Store store) {
		this.store = store;
	}

	@Override
	public Reply handle(String act, Request r) throws Reply {
		switch (act) {
		case "listPois":
			return listPois(r);
		case "locate":
			return locate(r, place(r.getLong("pid")), store.ptypeOf.getOrDefault(r.user().uid, 0));
		case "locateByPid":
			Store.Place place = place(r.getLong("pid"));
			locate(r, place, store.ptypeOf.getOrDefault(r.user().uid, 0));
			return Reply.ok(place);
		case "locate2city":
			return locate(r, store.placeOf.get(r.user().uid), r.getInt("ptype"));
		default:
			return Reply.fail(404);
		}
	}

	/** Places near lg/lt (degrees ×1e6), nearest first. */
	private Reply listPois(Request r) throws Reply {
		r.user();
		double lat = r.getInt("lt") / 1e6, lng = r.getInt("lg") / 1e6;
		List<Store.Place> near = new ArrayList<Store.Place>();
		for (Store.Place place : store.places) {
			if (Math.abs(place.lat - lat) < NEAR && Math.abs(place.lng - lng) < NEAR) {
				near.add(place);
			}
		}
		near.sort((a, b) -> Double.compare(Math.hypot(a.lat - lat, a.lng - lng), Math.hypot(b.lat - lat, b.lng - lng)));
		return Reply.ok(near);
	}

	private Store.Place place(long pid) throws Reply {
		for (Store.Place place : store.places) {
			if (place.pid == pid) {
				return place;
			}
		}
		throw Reply.fail(1);
	}

	/** The user is at place now, seeing the place (ptype 0) or its city (1); the rooms there. */
	private Reply locate(Request r, Store.Place place, int ptype) throws Reply {
		Store.Account user = r.user();
		if (place == null) {
			return Reply.fail(1);
		}
		store.placeOf.put(user.uid, place);
		store.ptypeOf.put(user.uid, ptype);
		List<Store.Room> rooms = new ArrayList<Store.Room>();
		for (Store.Room room : store.rooms.values()) {
			if (ptype == 0 ? room.pid == place.pid : room.ppid == place.ppid) {
				rooms.add(room);
			}
		}
		return Reply.ok(rooms);
	}
}
