/*
 * Asks the map search for a driving route from the user's located position to the target point,
 * with a loading view shown meanwhile.
 */
package me.zalvidex;

import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.search.MKPlanNode;

/**
 * Implementation of route search.
 * Click this will display the driving route.
 */
class DrivingRouteClickListener implements View.OnClickListener {

    final MapViewActivity activity;

    DrivingRouteClickListener(MapViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Without a located position there is no start point, so the user is told that locating is
        // still in progress.
        if (activity.currentPoint != null) {
            activity.showLoading(false);
            MKPlanNode start = new MKPlanNode();
            start.pt = activity.currentPoint;

            MKPlanNode end = new MKPlanNode();
            end.pt = activity.startPoint;

            // Both city arguments are null. The result arrives later through the MKSearchListener
            // callbacks, where RouteSearchListener dismisses the loading view and draws the route.
            activity.search.drivingSearch(null, start, null, end);
        } else {
            Toast.makeText(activity, R.string.gps_locate_ing, Toast.LENGTH_SHORT).show();
        }
    }
}
