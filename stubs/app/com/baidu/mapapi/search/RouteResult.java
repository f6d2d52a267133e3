// Part of the stand-in for the Baidu map SDK: a driving or walking search result, one plan of one
// route.
package com.baidu.mapapi.search;

class RouteResult {

	private final MKPlanNode start;
	private final MKRoutePlan plan;

	RouteResult(MKPlanNode start, MKRoutePlan plan) {
		this.start = start;
		this.plan = plan;
	}

	public MKRoutePlan getPlan(int index) {
		if (index != 0) {
			throw new IndexOutOfBoundsException("plan " + index);
		}
		return plan;
	}

	public MKPlanNode getStart() {
		return start;
	}
}
