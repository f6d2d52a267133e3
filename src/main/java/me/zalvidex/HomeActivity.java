/*
 * Shows the home screen: one pull-to-refresh list filled from a HomeResponse, under a title that
 * follows the app's current POI and city index. onCreate wires the views, binds ChatService,
 * starts the map manager and begins locating. startLocate either reuses the app's stored location
 * or starts the location client with a callback. onLocated turns the location into integer
 * microdegrees for PoiListTask. While cityLocked is set, the location dialog cannot be dismissed
 * and onResume does nothing. onDestroy stops the map manager and location client and clears the
 * listener before unbinding.
 */
package me.zalvidex;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import me.zalvidex.adapter.PoiListAdapter;
import me.zalvidex.banner.HomeAdapter;
import me.zalvidex.cpt.BaseDialog;
import me.zalvidex.cpt.xlist.XListViewImpl;
import me.zalvidex.info.ChatRoom;
import me.zalvidex.info.HomeResponse;
import me.zalvidex.info.Poi;
import me.zalvidex.service.ChatService;

public class HomeActivity extends BaseActivity {

	private TextView titleView;
	XListViewImpl listView;
	private Button cityButton;
	/**
	 * Set true in initCityButton; while true, dialog 1 is not cancelable and onResume returns
	 * early.
	 */
	boolean cityLocked;
	private HomeAdapter homeAdapter;

	PoiListAdapter poiAdapter;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public List<ChatRoom> rooms = null;
	public ChatService chatService = null;
	public ServiceConnection serviceConnection = new HomeServiceConnection(this);

	 /**
	  * Compared in onResume with the app's current POI id and city index to decide whether to
	  * reload.
	  */
	 Poi lastPoi;
	 int lastCity;
	
	/**
	 * Replaces the list's adapter with a new HomeAdapter for each response, after updating the
	 * title.
	 */
	void applyResponse(HomeResponse response) {
		updateTitleText();
		homeAdapter = new HomeAdapter(this, imageLoader, response, app);
		listView.setAdapter(homeAdapter);
	}
	
	
	private void initTitleBar() {
		titleView = (TextView) findViewById(R.id.title_name);
		View headerView = findViewById(R.id.btn_location);
		HomeLocateClickListener listener = new HomeLocateClickListener(this);
		titleView.setOnClickListener(listener);
		headerView.setOnClickListener(listener);
	}
	
	private void initListView() {
		listView = (XListViewImpl) findViewById(R.id.list_view);
		listView.setScrollingCacheEnabled(false);
		// Pull-to-load-more is off, so the listener only sees refreshes.
		listView.setPullLoadEnable(false);
		HomeListLoadListener listener = new HomeListLoadListener(this);
		listView.setXListViewListener(listener);
		
	}



	private void initCityButton() {
		cityLocked = true;
		cityButton = (Button) findViewById(R.id.locate_2_city);
		HomeCityClickListener listener = new HomeCityClickListener(this);
		cityButton.setOnClickListener(listener);
	}

	
	/**
	 * Leaves the title and button unchanged while the app has no POI.
	 */
	final void updateTitleText() {
		if (app.getPoi() != null) {
			if (app.getPoiIndex() == 0) {
				titleView.setText(app.getPoi().name);
				cityButton.setText(R.string.locate_2_city);
			} else {
				titleView.setText(app.getPoi().pname);
				cityButton.setText(R.string.locate_2_local);
			}
		}
	}
	
	
	public void onLocated(BDLocation location) {
		// Reads app.getLocation() rather than the argument, so the app must already hold a
		// location. Example: longitude 120.1234567 becomes 120123456, since the int cast
		// truncates.
		int lon = (int) (app.getLocation().getLongitude() * 1E6);
		int lat = (int) (app.getLocation().getLatitude() * 1E6);
		new PoiListTask(this, lon, lat).execute();
	}
	
	

	/**
	 * Shows a non-cancelable loading state, assuming showLoading's first argument is the cancel
	 * flag. A stored location is used at once; otherwise the retry callback is registered before
	 * the client starts, so the fix is not missed.
	 */
	public void startLocate() {
		showLoading(false, R.string.gps_locate_ing);
		if (app.getLocation() != null) {
			onLocated(app.getLocation());
		} else {
			app.setLocationListener(new HomeLocateRetryCallback(this));
			app.getLocationClient().start();
			
		}
		
	}
	
	public void restartLocate() {
		// Does nothing while the client runs, so a second start never replaces the callback.
		if (!app.getLocationClient().isStarted()) {
			app.setLocationListener(new HomeLocateCallbackSimple(this));
			showLoading(false, R.string.gps_locate_ing);
			app.getLocationClient().start();
		}
	}
	
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addCategory(Intent.CATEGORY_HOME);

		startActivity(intent);
	}

	/**
	 * Views are wired before startLocate, because the location callbacks update the title and
	 * button.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		initCityButton();
		initTitleBar();
		initListView();

		getApplicationContext().bindService(
				new Intent(this, ChatService.class), 
				serviceConnection,
				Context.BIND_AUTO_CREATE);
		app.getMapManager().start();
	
		startLocate();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 1:
			dialog = createLocateDialog();
			break;
		}

		// Ids other than 1 fall back to the superclass.
		return dialog == null ? super.onCreateDialog(id) : dialog;
	}

	/**
	 * Whether the dialog can be cancelled is left to onPrepareDialog, which re-reads cityLocked
	 * each time.
	 */
	private Dialog createLocateDialog() {
		Dialog dialog = new BaseDialog(this);
		dialog.setContentView(R.layout.common_dialog_generic);
		
		
		LinearLayout container = (LinearLayout) dialog.findViewById(R.id.dialog_layout_content);
		TextView titleTv = (TextView)dialog.findViewById(R.id.dialog_tv_title);
		titleTv.setText(getResources().getString(R.string.locate_title));

		container.removeAllViews();
		View v = LayoutInflater.from(this).inflate(R.layout.include_dialog_simplelist, null);
		container.addView(v);
		
		((LinearLayout) dialog.findViewById(R.id.dialog_layout_button)).setVisibility(View.VISIBLE);
		Button button = ((Button) dialog.findViewById(R.id.dilaog_button1));
		button.setVisibility(View.VISIBLE);
		button.setText(R.string.locate_retry);
		button.setTextColor(getResources().getColor(R.color.dialog_text_submit));
		button.setBackgroundResource(R.drawable.btn_dialog_submit);
		button.setOnClickListener(new HomeLocateRetryClickListener(this, dialog));
		return dialog;
	}
	
	@Override
	protected void onDestroy() {
		// Errors while stopping location services are only printed, so unbinding and
		// super.onDestroy still run.
		try {
			app.getMapManager().stop();
			if (app.getLocationClient().isStarted()) {
				app.getLocationClient().stop();
			}
			// The cast picks the GpsCallback overload of setLocationListener for a null argument.
			app.setLocationListener((GpsCallback)null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		getApplicationContext().unbindService(serviceConnection);
		super.onDestroy();
	}
	
	protected void onPause(){
		super.onPause();
	}

	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		
		case 1:
			
			if (cityLocked) {
				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(false);
			} else {
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(true);
			}
			
			ListView listView = (ListView)dialog.findViewById(R.id.list_view);
			listView.setAdapter(poiAdapter);
			listView.setOnItemClickListener(new HomePoiItemClickListener(this, dialog));
			break;
		}

		super.onPrepareDialog(id, dialog);
	}
	

	protected void onResume() {
		super.onResume();
		if (cityLocked) {
			return;
		}
		// Reloads the home content only after a first POI was recorded and the POI id or city
		// index has since changed.
		if (lastPoi != null  && (lastPoi.pid != app.getPoi().pid || lastCity != app.getPoiIndex())) {
			new LocateHomeTask(this, app.getPoi()).execute();
		}
		
		if (app.getPoi() == null) {
			startLocate();
		}

	}
	
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
}
