/*
 * Receives the map search results for the map screen. The reverse-address result supplies the city
 * and address that transit search and the location marker need. Each route result replaces every
 * overlay with the first plan's route, frames and centers it, and records the route, type and step
 * index before scheduleRefresh. Other result kinds are ignored.
 */
package me.zalvidex;

import android.widget.Toast;

import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.map.TransitOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;

/**
 * Implementation of search listener.
 */
class RouteSearchListener implements MKSearchListener {

    final MapViewActivity activity;

    RouteSearchListener(MapViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetAddrResult(MKAddrInfo mkAddrInfo, int error) {
        // Error 0 is success; otherwise title stays as it was, and while it is null
        // TransitRouteClickListener keeps showing the locating message.
        if (error == 0) {
            activity.title = mkAddrInfo.addressComponents.city;
            activity.searchKeyword = mkAddrInfo.strAddr;
        }
    }

    @Override
    public void onGetBusDetailResult(MKBusLineResult mkBusLineResult, int error) {
    }

    @Override
    public void onGetDrivingRouteResult(MKDrivingRouteResult result, int error) {
        // Loading is dismissed first so it closes on failure as well as on success.
        activity.dismissLoading();
        if (error == 0 && result != null) {
            RouteOverlay routeOverlay = new RouteOverlay(activity, activity.mapView);
            routeOverlay.setData(result.getPlan(0).getRoute(0));
            // Clearing removes every overlay, including the location marker and any earlier route,
            // so only one route is drawn.
            activity.mapView.getOverlays().clear();
            activity.mapView.getOverlays().add(routeOverlay);
            activity.mapView.refresh();
            // Zooming to the overlay's latitude and longitude span fits the whole route; the view
            // then moves to the route's start.
            activity.mapView.getController().zoomToSpan(
                    routeOverlay.getLatSpanE6(), routeOverlay.getLonSpanE6());
            activity.mapView.getController().animateTo(result.getStart().pt);

            // Driving is recorded as type 0 with stepIndex -1; transit uses 1 with 0, and walking
            // uses 2 with -1.
            activity.searchType = 0;
            activity.route = result.getPlan(0).getRoute(0);
            activity.stepIndex = -1;
            activity.scheduleRefresh();
        } else {
            Toast.makeText(activity, R.string.mapview_route_failure, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGetPoiDetailSearchResult(int type, int error) {
    }

    @Override
    public void onGetPoiResult(MKPoiResult mkPoiResult, int type, int error) {
    }

    @Override
    public void onGetShareUrlResult(MKShareUrlResult mkShareUrlResult, int type, int error) {
    }

    @Override
    public void onGetSuggestionResult(MKSuggestionResult mkSuggestionResult, int error) {
    }

    @Override
    public void onGetTransitRouteResult(MKTransitRouteResult result, int error) {
        activity.dismissLoading();
        if (error == 0 && result != null) {
            // Unlike the other routes, the transit overlay is kept on the activity rather than in
            // a local variable.
            activity.transitOverlay = new TransitOverlay(activity, activity.mapView);
            activity.transitOverlay.setData(result.getPlan(0));
            activity.mapView.getOverlays().clear();
            activity.mapView.getOverlays().add(activity.transitOverlay);
            activity.mapView.refresh();
            activity.mapView.getController().zoomToSpan(activity.transitOverlay.getLatSpanE6(),
                    activity.transitOverlay.getLonSpanE6());
            activity.mapView.getController().animateTo(result.getStart().pt);

            activity.searchType = 1;
            // Transit draws the whole first plan but records only that plan's first route for
            // stepping.
            activity.route = result.getPlan(0).getRoute(0);
            activity.stepIndex = 0;
            activity.scheduleRefresh();
        } else {
            Toast.makeText(activity, R.string.mapview_route_failure, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGetWalkingRouteResult(MKWalkingRouteResult result, int error) {
        activity.dismissLoading();
        if (error == 0 && result != null) {
            // Walking follows the same steps as driving; only searchType differs.
            RouteOverlay routeOverlay = new RouteOverlay(activity, activity.mapView);
            routeOverlay.setData(result.getPlan(0).getRoute(0));
            activity.mapView.getOverlays().clear();
            activity.mapView.getOverlays().add(routeOverlay);
            activity.mapView.refresh();
            activity.mapView.getController().zoomToSpan(
                    routeOverlay.getLatSpanE6(), routeOverlay.getLonSpanE6());
            activity.mapView.getController().animateTo(result.getStart().pt);

            activity.searchType = 2;
            activity.route = result.getPlan(0).getRoute(0);
            activity.stepIndex = -1;
            activity.scheduleRefresh();
        } else {
            Toast.makeText(activity, R.string.mapview_route_failure, Toast.LENGTH_SHORT).show();
        }
    }
}
