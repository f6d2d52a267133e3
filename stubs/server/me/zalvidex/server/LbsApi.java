// Part of the API server stand-in (see ApiServer): v2/lbs.
package me.zalvidex.server;

import java.util.ArrayList;
import java.util.List;

import me.zalvidex.server.ApiServer.Reply;

class LbsApi implements ApiServer.Api {

	/** How far a place may be from the user to be offered, in metres. */
	static final double NEAR_METRES = 5000;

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
			return locate(r);
		case "locate2city":
			return locateToCity(r);
		case "locateByPid":
			return locateByPid(r);
		default:
			return Reply.fail(404);
		}
	}

	/** The places near lg/lt (degrees ×1e6), nearest first; the user's position is kept. */
	private Reply listPois(Request r) throws Reply {
		Store.Account user = r.user();
		user.lg = r.getInt("lg");
		user.lt = r.getInt("lt");
		final double lat = user.lt / 1e6, lng = user.lg / 1e6;
		List<Store.Place> near = new ArrayList<Store.Place>();
		if (user.lg != 0 || user.lt != 0) {
			for (Store.Place place : store.places) {
				if (metres(lat, lng, place.lat, place.lng) <= NEAR_METRES) {
					near.add(place);
				}
			}
		}
		near.sort((a, b) -> Double.compare(metres(lat, lng, a.lat, a.lng), metres(lat, lng, b.lat, b.lng)));
		return Reply.ok(near);
	}

	/** The user is at place pid (of city ppid) from now on: its rooms. */
	private Reply locate(Request r) throws Reply {
		Store.Account user = r.user();
		Store.Place place = store.place(r.getLong("pid"));
		if (place == null || place.ppid != r.getInt("ppid")) {
			return Reply.fail(1);
		}
		store.placeOf.put(user.uid, place);
		store.modeOf.put(user.uid, 0);
		return Reply.ok(store.roomsInScope(user));
	}

	/** The user looks at the place (ptype 0) or its city (1): the rooms there. */
	private Reply locateToCity(Request r) throws Reply {
		Store.Account user = r.user();
		int ptype = r.getInt("ptype");
		if (store.placeOf.get(user.uid) == null || ptype < 0 || ptype > 1) {
			return Reply.fail(1);
		}
		store.modeOf.put(user.uid, ptype);
		return Reply.ok(store.roomsInScope(user));
	}

	/** The user is at place pid from now on: the place. */
	private Reply locateByPid(Request r) throws Reply {
		Store.Account user = r.user();
		Store.Place place = store.place(r.getLong("pid"));
		if (place == null) {
			return Reply.fail(1);
		}
		store.placeOf.put(user.uid, place);
		store.modeOf.put(user.uid, 0);
		return Reply.ok(place);
	}

	private static double metres(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}
}
