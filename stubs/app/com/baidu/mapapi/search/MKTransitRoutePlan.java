// Stand-in for the Baidu map SDK's MKTransitRoutePlan.
package com.baidu.mapapi.search;

public class MKTransitRoutePlan {

	private final MKRoute route;

	MKTransitRoutePlan(MKRoute route) {
		this.route = route;
	}

	public MKRoute getRoute(int index) {
		if (index != 0) {
			throw new IndexOutOfBoundsException("route " + index);
		}
		return route;
	}
}
