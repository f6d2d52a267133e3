// Stand-in for the Baidu map SDK's MKWalkingRouteResult: one plan of one route.
package com.baidu.mapapi.search;

public class MKWalkingRouteResult extends RouteResult {

	MKWalkingRouteResult(MKPlanNode start, MKRoutePlan plan) {
		super(start, plan);
	}
}
