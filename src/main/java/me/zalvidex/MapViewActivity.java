/*
 * Shows a Baidu map centred on a coordinate passed in the intent, with a layer for the device
 * location and buttons for driving, walking and transit routes. onCreate makes sure the shared
 * BMapManager exists and is started, sets up the MKSearch module with its listener, hooks the
 * location callback and client held by the app object, and reverse-geocodes the start point.
 * nodeClick steps stepIndex through route (searchType 0 or 2) or transitOverlay (searchType 1),
 * centring the map and showing each step's text in a popup. The map manager stops on pause and
 * restarts on resume, and the location callback and client are released on destroy.
 */
package me.zalvidex;

import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mapapi.map.TransitOverlay;
import com.baidu.mapapi.search.MKRoute;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import me.zalvidex.util.ViewUtils;

public class MapViewActivity extends BaseActivity {
    Button preButton = null;
    Button nextButton = null; // 切换下一个节点
    MapView mapView = null; // 地图View

    LocationListener locationListener = null;
    MKSearch search = null; // 搜索模块，也可以去掉地图模块独立使用
    GeoPoint startPoint = null;
    GeoPoint currentPoint = null;
    String title = null;
    String searchKeyword = "";
    /**
     * -1 matches neither branch of nodeClick, which acts only on 0 and 2 (route steps) or 1
     * (transit items), so with -1 the node buttons do nothing.
     */
    int searchType = -1;
    MKRoute route = null; // 保存驾车/步行路线数据的变量，供浏览节点时使用
    /**
     * nodeClick rejects -2 in both branches, so node browsing starts only once this is -1 or
     * higher.
     */
    int stepIndex = -2; // 起点或终点的节点

    TransitOverlay transitOverlay; // 保存公交换乘路线数据的变量，供浏览节点时使用

    View routePopView;
    TextView popTextView = null;
    PopupOverlay popupOverlay;
    Handler handler = new Handler();

    /**
     * 读取当前位置，注册定位回调
     */
    private void initLocation() {
        BDLocation location = app.getLocation();
        if (location != null) {
            // Degrees are scaled to integer microdegrees as GeoPoint takes them, e.g. 39.915
            // becomes 39915000; the cast truncates toward zero.
            int latitudeE6 = (int) (location.getLatitude() * 1E6);
            int longitudeE6 = (int) (location.getLongitude() * 1E6);
            currentPoint = new GeoPoint(latitudeE6, longitudeE6);
        }
        // The callback holds this activity; onDestroy clears it from the app object.
        app.setLocationListener(new MapLocationCallback(this));
    }

    private void startLocationIfNeeded() {
        // Guarding on isStarted avoids calling start on a client that is already running.
        if (!app.getLocationClient().isStarted()) {
            app.getLocationClient().start();
        }
    }

    /**
     * 初始化搜索模块，注册事件监听
     */
    private void initSearch() {
        search = new MKSearch();
        // Search is tied to the map manager, so onCreate calls this only after creating and
        // starting it.
        search.init(app.getMapManager(), new RouteSearchListener(this));
    }

    /**
     * 初始化title和按钮
     */
    private void initTitleAndButtons() {
        TextView titleView = (TextView) findViewById(R.id.title_name);
        titleView.setVisibility(View.GONE);

        View backView = findViewById(R.id.btn_back); // 返回按钮
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(new FinishClickListener(this));

        View driverView = findViewById(R.id.btn_driver);
        driverView.setVisibility(View.VISIBLE);
        driverView.setOnClickListener(new DrivingRouteClickListener(this));

        View walkView = findViewById(R.id.btn_walk);
        walkView.setVisibility(View.VISIBLE);
        walkView.setOnClickListener(new WalkingRouteClickListener(this));

        View trainView = findViewById(R.id.btn_train);
        trainView.setVisibility(View.VISIBLE);
        trainView.setOnClickListener(new TransitRouteClickListener(this));
    }

    /**
     * 初始化前后节点按钮
     */
    private void initPrePostButtons() {
        preButton = (Button) findViewById(R.id.pre); // 上一个节点
        nextButton = (Button) findViewById(R.id.next); // 下一个节点
        // One listener serves both buttons; nodeClick tells them apart by comparing the clicked
        // view.
        NodeClickListener nodeListener = new NodeClickListener(this);
        preButton.setOnClickListener(nodeListener);
        nextButton.setOnClickListener(nodeListener);
    }

    /**
     * 初始化弹出窗
     */
    public void initPopup() {
        PopupListener popListener = new PopupListener(this);
        // Needs mapView, so onCreate calls this only after the map view is found.
        popupOverlay = new PopupOverlay(mapView, popListener);
    }

    /**
     * 刷新地图
     */
    public void scheduleRefresh() {
        // The redraw is posted to a handler made on the thread that created the activity, so it
        // runs there later rather than inside the caller.
        handler.post(new OverlayShowRunnable(this));
    }

    /**
     * 发起节点浏览请求
     */
    public void nodeClick(View v) {
        // A fresh popup view is inflated on every press, even when no step ends up shown.
        routePopView = getLayoutInflater().inflate(R.layout.custom_route_pop, null);
        popTextView = (TextView) routePopView.findViewById(R.id.textcache);
        // 非transit路线查询
        if (searchType == 0 || searchType == 2) {
            // Stepping needs a route and stepIndex from -1 to numSteps-1. From -1, next moves to
            // step 0; previous acts only above 0, so it never goes below step 0. With 5 steps,
            // next from 3 goes to 4 and then stops.
            if (stepIndex < -1 || route == null || stepIndex >= route.getNumSteps()) {
                return;
            }
            // 上一个节点
            if (preButton.equals(v) && stepIndex > 0) {

                // 设置新的中心点
                stepIndex--;
                mapView.getController().animateTo(route.getStep(stepIndex).getPoint());
                popTextView.setText(route.getStep(stepIndex).getContent());
                popupOverlay.showPopup(ViewUtils.toBitmap(popTextView), route.getStep(stepIndex).getPoint(), 5);
            }

            // 下一个节点
            if (nextButton.equals(v) && stepIndex < (route.getNumSteps() - 1)) {
                // 设置新的中心点
                stepIndex++;
                mapView.getController().animateTo(route.getStep(stepIndex).getPoint());
                popTextView.setText(route.getStep(stepIndex).getContent());
                popupOverlay.showPopup(ViewUtils.toBitmap(popTextView), route.getStep(stepIndex).getPoint(), 5);
            }
        }
        // transit路线查询
        if (searchType == 1 && stepIndex >= -1 && transitOverlay != null && stepIndex < (transitOverlay.getAllItem().size())) {

            // 上一个节点
            if (preButton.equals(v) && stepIndex > 1) {
                // 设置新的中心点
                stepIndex--;
                mapView.getController().animateTo(transitOverlay.getItem(stepIndex).getPoint());
                popTextView.setText(transitOverlay.getItem(stepIndex).getTitle());
                popupOverlay.showPopup(ViewUtils.toBitmap(popTextView), transitOverlay.getItem(stepIndex).getPoint(), 5);
            }

            // 下一个节点
            if (nextButton.equals(v) && stepIndex < (transitOverlay.getAllItem().size() - 2)) {
                // 设置新的中心点
                stepIndex++;
                mapView.getController().animateTo(transitOverlay.getItem(stepIndex).getPoint());
                popTextView.setText(transitOverlay.getItem(stepIndex).getTitle());
                popupOverlay.showPopup(ViewUtils.toBitmap(popTextView), transitOverlay.getItem(stepIndex).getPoint(), 5);
            }
        }
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mapview);

        // 初始化地图Activity
        initTitleAndButtons();
        initPrePostButtons();

        // The manager lives in the app object, so it is created and initialised once and reused;
        // start is called every time.
        if (app.getMapManager() == null) {
            app.setMapManager(new BMapManager(this.getApplication()));
            app.getMapManager().init("YOUR_BAIDU_MAP_KEY", new MapErrorListener(app));
        }

        app.getMapManager().start();

        // 初始化地图组件
        mapView = (MapView) findViewById(R.id.map);
        // 开启地图的缩放控件
        mapView.setBuiltInZoomControls(true);
        // 隐藏路况图层
        mapView.setTraffic(false);

        MapController mapController = mapView.getController();
        mapController.setZoom(16.0F);
        mapController.enableClick(true);

        // 搜索模块，也可去掉地图模块独立使用
        initSearch();

        // location
        initLocation();
        startLocationIfNeeded();

        Bundle bundle = this.getIntent().getExtras();
        // Coordinates arrive as integer microdegrees under "lt" and "lg"; a missing key reads as
        // 0, and if either is 0 the map keeps its default centre.
        int lat = bundle.getInt("lt");
        int lon = bundle.getInt("lg");

        // 设置地图中心点
        if (lat != 0 && lon != 0) {
            startPoint = new GeoPoint(lat, lon);
            mapController.animateTo(startPoint);
        }

        // startPoint is still null here when a coordinate is missing or 0: nothing to look up.
        if (startPoint != null) {
            search.reverseGeocode(startPoint);
        }

        // 定位图层初始化
        LocationOverlay myLocationOverlay = new LocationOverlay(this, mapView);
        // 添加定位图层
        myLocationOverlay.addLocationMarker();
        // Clearing before the add leaves the location layer as the only overlay.
        mapView.getOverlays().clear();

        mapView.getOverlays().add(myLocationOverlay);
        mapView.refresh();
        // 初始化弹出窗
        initPopup();
    }

    @Override
    protected void onDestroy() {
        mapView.destroy();
        // Lets go of the callback initLocation registered, and of the client if still locating.
        app.clearLocationListener();
        if (app.getLocationClient().isStarted()) {
            app.getLocationClient().stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The shared manager stops while this screen is hidden; onResume starts it again.
        app.getMapManager().stop();
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The map view's state is restored from the same bundle onSaveInstanceState wrote it to.
        mapView.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        app.getMapManager().start(); // 重新打开地图
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
}
