// Stand-in for the Baidu map SDK's MKDrivingRouteResult: one plan of one route.
package com.baidu.mapapi.search;

public class MKDrivingRouteResult extends RouteResult {

	MKDrivingRouteResult(MKPlanNode start, MKRoutePlan plan) {
		super(start, plan);
	}
}
