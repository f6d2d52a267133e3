// Stand-in for the Baidu map SDK's TransitOverlay: a start item, one item per step, an end item.
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKRoute;
import com.baidu.mapapi.search.MKStep;
import com.baidu.mapapi.search.MKTransitRoutePlan;

public class TransitOverlay extends ItemizedOverlay<OverlayItem> {

	public TransitOverlay(Activity activity, MapView mapView) {
		super(null, mapView);
	}

	public void setData(MKTransitRoutePlan plan) {
		getAllItem().clear();
		// the stand-in search builds transit plans of one route
		MKRoute route = plan == null ? null : plan.getRoute(0);
		if (route == null || route.getNumSteps() == 0) {
			return;
		}
		int last = route.getNumSteps() - 1;
		addItem(new OverlayItem(route.getStep(0).getPoint(), "Start", ""));
		for (int i = 0; i <= last; i++) {
			MKStep step = route.getStep(i);
			addItem(new OverlayItem(step.getPoint(), step.getContent(), ""));
		}
		addItem(new OverlayItem(route.getStep(last).getPoint(), "End", ""));
	}
}
