/*
 * Builds the footprint tab. The title bar buttons and the refreshable list get small listener
 * objects that hold this activity and call back into its package-level methods, such as
 * reloadList, showPlace and cancelLocate. The current place and its index are read from the shared
 * application object, which also decides what the title and the local/city button say. Every feed
 * load goes through a FootprintListLoader that shares one PageController with the list. The place
 * picker is managed dialog 1: onCreateDialog builds it once, and onPrepareDialog gives it the
 * latest poiAdapter each time it is shown.
 */
package me.zalvidex.footprint;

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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import me.zalvidex.BaseActivity;
import me.zalvidex.R;
import me.zalvidex.adapter.PoiListAdapter;
import me.zalvidex.cpt.BaseDialog;
import me.zalvidex.cpt.xlist.PageController;
import me.zalvidex.cpt.xlist.XListView;
import me.zalvidex.info.ChatRoom;
import me.zalvidex.info.Poi;
import me.zalvidex.service.ChatService;

/**
 * Footprint tab: the feed of the current place, relocation, the local/city switch, the new
 * footprint button and the "more" popup. It binds ChatService to hand over the rooms of a new
 * place.
 */
public class FootprintActivity extends BaseActivity {

	// 标题
	private TextView titleView;
	// 切换城市/本地
	private Button cityButton;

	// "更多"弹出视图
	PopupWindow popupWindow;

	// 容器状态保存标示
	private boolean stateSaved;

	// 图片加载工具类
	ImageLoader imageLoader = ImageLoader.getInstance();

	// 足迹列表
	XListView listView;
	/**
	 * One paging state shared by every FootprintListLoader this activity starts, in onCreate and
	 * in reloadList.
	 */
	PageController pageController = new PageController(0, 20);

	// 定位数据
	PoiListAdapter poiAdapter;
	/**
	 * Copied from the application in onCreate, together with mode, which comes from the
	 * application's POI index.
	 */
	Poi selectedPoi;
	// 0:本地 1:城市
	int mode;

	// 等待交给聊天服务的聊天室
	public List<ChatRoom> pendingRequest = null;
	// 聊天服务
	public ChatService boundService = null;
	// 绑定到服务的连接
	private ServiceConnection serviceConnection = new FootprintServiceConnection(this);

	private void initTitleBar() {
		titleView = (TextView) findViewById(R.id.title_name);
		// 定位按钮和标题共用一个监听器
		FootprintActivityClickListener locateListener = new FootprintActivityClickListener(this);
		findViewById(R.id.btn_location).setOnClickListener(locateListener);
		titleView.setOnClickListener(locateListener);

		cityButton = (Button) findViewById(R.id.locate_2_city);
		cityButton.setOnClickListener(new ToggleModeClickListener(this));

		// 发足迹
		findViewById(R.id.btn_add).setOnClickListener(new FootprintCreateClickListener(this));

		// 弹出菜单
		findViewById(R.id.moreLayout).setOnClickListener(new FootprintPopupClickListener(this));
	}

	private void initListView() {
		listView = (XListView) findViewById(R.id.list_view);
		listView.setHeaderDividersEnabled(false);
		listView.addEmptyView(this);
		listView.setXListViewListener(new FootprintXListListener(this, listView));
	}

	/**
	 * Content of the "more" popup: the entry that opens the footprint manager.
	 */
	View getPopupView(Context context) {
		View popView = LayoutInflater.from(context).inflate(R.layout.more_dropdown, null);
		LinearLayout llMgr = (LinearLayout) popView.findViewById(R.id.ll_mgr);
		llMgr.setVisibility(View.VISIBLE);
		TextView mgrView = (TextView) popView.findViewById(R.id.mgr);
		mgrView.setText(R.string.fp_mgr_title);
		llMgr.setOnClickListener(new OpenMgrClickListener(this));
		return popView;
	}

	// 刷新顶部标题位置
	final void updateLocationText() {
		Poi poi = app.getPoi();
		// Without a place, the title and the button keep their previous text.
		if (poi == null) {
			return;
		}
		// Index 0 shows the place's name and offers the city; any other index shows the city.
		if (app.getPoiIndex() == 0) {
			titleView.setText(poi.name);
			cityButton.setText(R.string.locate_2_city);
		} else {
			titleView.setText(poi.pname);
			cityButton.setText(R.string.locate_2_local);
		}
	}

	// 重新加载足迹列表
	final void reloadList() {
		// Always restarts at page 0 with the shared pageController; onActivityResult calls this
		// after a new footprint is published.
		new FootprintListLoader(this, 0, listView, pageController).execute();
	}

	// 切换到足迹所在的地点
	final void showPlace(long pid) {
		new LocatePoiByPidTask(this, pid).execute();
	}

	// 放弃正在进行的定位
	final void cancelLocate() {
		// The listener is cleared even when the client is not running; stop is only called on a
		// client that reports it has started.
		app.clearLocationListener();
		if (app.getLocationClient().isStarted()) {
			app.getLocationClient().stop();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.footprint);

		// The views must exist before updateLocationText, which writes titleView and cityButton
		// without null checks.
		initTitleBar();
		initListView();

		selectedPoi = app.getPoi();
		mode = app.getPoiIndex();
		updateLocationText();

		// Bound through the application context, and unbound through it in onDestroy.
		getApplicationContext().bindService(new Intent(this, ChatService.class),
				serviceConnection, BIND_AUTO_CREATE);

		// First feed load at page 0, run once the views and the place snapshot are ready.
		new FootprintListLoader(this, 0, listView, pageController).execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// FootprintCreateActivity answers request 1 with RESULT_FIRST_USER once it publishes.
		if (requestCode == 1 && resultCode == RESULT_FIRST_USER) {
			reloadList();
		}
	}

	// 返回键处理
	@Override
	public void onBackPressed() {
		// Back sends the task to the home screen, as the other tabs do.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		// These flags bring up the home screen; super is not called, so this activity is not
		// finished.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addCategory(Intent.CATEGORY_HOME);
		startActivity(intent);
	}

	// 地点选择框
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// Only id 1 is built here; every other id falls through to the framework's default.
		switch (id) {
			case 1:
				dialog = new BaseDialog(this);
				dialog.setCanceledOnTouchOutside(true);
				dialog.setContentView(R.layout.common_dialog_generic);

				LinearLayout layoutContent = (LinearLayout) dialog
						.findViewById(R.id.dialog_layout_content);
				TextView dialogTitle = (TextView) dialog.findViewById(R.id.dialog_tv_title);
				dialogTitle.setText(R.string.locate_title);
				// The generic dialog's content is replaced by the simple list layout, whose list
				// view onPrepareDialog fills.
				layoutContent.removeAllViews();
				layoutContent.addView(LayoutInflater.from(this).inflate(
						R.layout.include_dialog_simplelist, null));

				LinearLayout buttonContent = (LinearLayout) dialog
						.findViewById(R.id.dialog_layout_button);
				buttonContent.setVisibility(View.VISIBLE);
				Button button = (Button) dialog.findViewById(R.id.dilaog_button1);
				button.setVisibility(View.VISIBLE);
				button.setText(R.string.cancle);
				button.setOnClickListener(new LocateDismissListener(this, dialog));
				break;
			default:
				break;
		}
		if (dialog == null) {
			return super.onCreateDialog(id);
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
			case 1:
				// Set on every showing, so the dialog lists the latest search.
				ListView poiList = (ListView) dialog.findViewById(R.id.list_view);
				poiList.setAdapter(poiAdapter);
				// A new item listener holding this dialog is set on each showing, so a choice acts
				// on the dialog that is currently shown.
				poiList.setOnItemClickListener(new PoiItemClickListener(this, dialog));
				break;
			default:
				break;
		}
		super.onPrepareDialog(id, dialog);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cleared on resume, so stateSaved stays true only if onSaveInstanceState ran after the
		// last resume.
		stateSaved = false;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		stateSaved = true;
	}

	@Override
	protected void onDestroy() {
		// The shared ImageLoader is stopped only when no state was saved since the last resume.
		if (!stateSaved) {
			imageLoader.stop();
		}
		// This must go through the same application context that bindService used in onCreate.
		getApplicationContext().unbindService(serviceConnection);
		super.onDestroy();
	}
}
