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

	public int reverseGeocode(final GeoPoint point) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				if (point == null) {
					listener.onGetAddrResult(null, ERROR_NO_POINT);
					return;
				}
				double lat = point.getLatitudeE6() / 1E6;
				double lon = point.getLongitudeE6() / 1E6;
				MKAddrInfo info = new MKAddrInfo();
				info.addressComponents.city = String.format(Locale.US, "%.2f,%.2f", lat, lon);
				info.strAddr = String.format(Locale.US, "%.6f,%.6f", lat, lon);
				listener.onGetAddrResult(info, 0);
			}
		});
		return 0;
	}

	public int drivingSearch(String startCity, final MKPlanNode start, String endCity,
			final MKPlanNode end) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				if (!hasPoints(start, end)) {
					listener.onGetDrivingRouteResult(null, ERROR_NO_POINT);
					return;
				}
				listener.onGetDrivingRouteResult(
						new MKDrivingRouteResult(start, new MKRoutePlan(route(start, end))), 0);
			}
		});
		return 0;
	}

	public int walkingSearch(String startCity, final MKPlanNode start, String endCity,
			final MKPlanNode end) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				if (!hasPoints(start, end)) {
					listener.onGetWalkingRouteResult(null, ERROR_NO_POINT);
					return;
				}
				listener.onGetWalkingRouteResult(
						new MKWalkingRouteResult(start, new MKRoutePlan(route(start, end))), 0);
			}
		});
		return 0;
	}

	public int transitSearch(String city, final MKPlanNode start, final MKPlanNode end) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				if (!hasPoints(start, end)) {
					listener.onGetTransitRouteResult(null, ERROR_NO_POINT);
					return;
				}
				listener.onGetTransitRouteResult(
						new MKTransitRouteResult(start, new MKTransitRoutePlan(route(start, end))), 0);
			}
		});
		return 0;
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
			int lat = (int) (lat0 + (lat1 - lat0) * i / (ROUTE_STEPS - 1));
			int lon = (int) (lon0 + (lon1 - lon0) * i / (ROUTE_STEPS - 1));
			steps.add(new MKStep(new GeoPoint(lat, lon),
					"Step " + (i + 1) + " of " + ROUTE_STEPS));
		}
		return new MKRoute(steps);
	}
}
