// Stand-in for the Baidu map SDK's MKSearch. No service is asked: every answer is worked out from
// the request and delivered later on the main looper through the listener given to init().
// Reverse geocoding names the point by its coordinates; a route is ROUTE_STEPS steps spaced
// evenly from start to end. A missing point is answered with ERROR_NO_POINT.
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MKSearch {

	static final int ROUTE_STEPS = 3;
	static final int ERROR_NO_POINT = 4;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private MKSearchListener listener;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	public int reverseGeocode(GeoPoint point) {
		MKAddrInfo found = null;
		if (point != null) {
			double lat = point.getLatitudeE6() / 1E6;
			double lon = point.getLongitudeE6() / 1E6;
			found = new MKAddrInfo();
			found.addressComponents.city = String.format(Locale.US, "%.2f,%.2f", lat, lon);
			found.strAddr = String.format(Locale.US, "%.6f,%.6f", lat, lon);
		}
		final MKAddrInfo info = found;
		answer(new Runnable() {
			@Override
			public void run() {
				listener.onGetAddrResult(info, errorOf(info));
			}
		});
		return 0;
	}

	/**
	 * The city arguments are not read, here and in the other searches; the answer depends on the
	 * two points alone.
	 */
	public int drivingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		final MKDrivingRouteResult result = hasPoints(start, end)
				? new MKDrivingRouteResult(start, new MKRoutePlan(route(start, end))) : null;
		answer(new Runnable() {
			@Override
			public void run() {
				listener.onGetDrivingRouteResult(result, errorOf(result));
			}
		});
		return 0;
	}

	public int walkingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		final MKWalkingRouteResult result = hasPoints(start, end)
				? new MKWalkingRouteResult(start, new MKRoutePlan(route(start, end))) : null;
		answer(new Runnable() {
			@Override
			public void run() {
				listener.onGetWalkingRouteResult(result, errorOf(result));
			}
		});
		return 0;
	}

	public int transitSearch(String city, MKPlanNode start, MKPlanNode end) {
		final MKTransitRouteResult result = hasPoints(start, end)
				? new MKTransitRouteResult(start, new MKTransitRoutePlan(route(start, end))) : null;
		answer(new Runnable() {
			@Override
			public void run() {
				listener.onGetTransitRouteResult(result, errorOf(result));
			}
		});
		return 0;
	}

	/** Delivers an answer later on the main looper, to the listener init() gave, if any. */
	private void answer(final Runnable answer) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					answer.run();
				}
			}
		});
	}

	private static int errorOf(Object result) {
		return result == null ? ERROR_NO_POINT : 0;
	}

	private static boolean hasPoints(MKPlanNode start, MKPlanNode end) {
		return start != null && start.pt != null && end != null && end.pt != null;
	}

	private static MKRoute route(MKPlanNode start, MKPlanNode end) {
		List<MKStep> steps = new ArrayList<MKStep>();
		long lat0 = start.pt.getLatitudeE6();
		long lon0 = start.pt.getLongitudeE6();
		long lat1 = end.pt.getLatitudeE6();
		long lon1 = end.pt.getLongitudeE6();
		for (int i = 0; i < ROUTE_STEPS; i++) {
			// Points lie on the straight line from start to end, not along roads as in the SDK;
			// for (0,0) to (2000000,4000000) the steps are (0,0), (1000000,2000000) and
			// (2000000,4000000), with longs keeping the product from overflowing int.
			int lat = (int) (lat0 + (lat1 - lat0) * i / (ROUTE_STEPS - 1));
			int lon = (int) (lon0 + (lon1 - lon0) * i / (ROUTE_STEPS - 1));
			steps.add(new MKStep(new GeoPoint(lat, lon),
					"Step " + (i + 1) + " of " + ROUTE_STEPS));
		}
		return new MKRoute(steps);
	}
}
