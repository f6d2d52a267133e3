/*
 * Shows the chat screen as four sliding tabs, each an XListView with its own PageController, and
 * keeps the title bar in step with the app's current POI and city index. onCreate builds the title
 * bar and all four tab views before setupTabs, because createTabs copies those views into
 * RadioOptions. It then binds ChatService through the application context. onStart starts loaders
 * for the first two tabs. onResume picks a tab from the app's unread and round state, then reloads
 * or only redraws the first tab depending on whether the POI or city index changed since lastPoi
 * and lastCity. Dialogs 1 to 3 are built once in onCreateDialog, and dialogs 1 and 2 get fresh
 * contents in onPrepareDialog.
 */
package me.zalvidex;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import me.zalvidex.adapter.PoiListAdapter;
import me.zalvidex.chat.StringListAdapter;
import me.zalvidex.cpt.BaseDialog;
import me.zalvidex.cpt.LoadingDialog;
import me.zalvidex.cpt.RadioOption;
import me.zalvidex.cpt.SlideTabActivity;
import me.zalvidex.cpt.xlist.ListDataAdapter;
import me.zalvidex.cpt.xlist.PageController;
import me.zalvidex.cpt.xlist.XListView;
import me.zalvidex.info.ChatRoom;
import me.zalvidex.info.Poi;
import me.zalvidex.service.ChatService;

public class ChatsActivity extends SlideTabActivity {

	/**
	 * Set in onCreate and read by locate, updateLocationText, onStart and onResume, so it is null
	 * until onCreate has run.
	 */
	protected ZzlApp app = null;
	
	/**
	 * One PageController per tab; each is handed to that tab's loader together with the matching
	 * list.
	 */
	PageController firstPageState = new PageController(0,15);
	PageController secondPageState = new PageController(0,15);
	PageController thirdPageState = new PageController(0,15);
	PageController fourthPageState = new PageController(0,15);
	
	/**
	 * Each tab list and the root view holding it are created by the matching init method; the root
	 * views become the tab pages in createTabs.
	 */
	XListView firstTabList = null;
	private View firstTabView = null;
	XListView secondTabList = null;
	private View secondTabView = null;
	XListView thirdTabList = null;
	private View thirdTabView = null;
	XListView fourthTabList = null;
	private View fourthTabView = null;
	
	/**
	 * Bound to dialog 1's list on every onPrepareDialog for that dialog.
	 */
	PoiListAdapter poiAdapter;
	/**
	 * Must be set before dialog 2 is shown, because onPrepareDialog reads its status to build the
	 * menu.
	 */
	ChatRoom selectedRoom;

	
	/**
	 * Created when the activity is constructed, so it posts to that thread's Looper; used only for
	 * the delayed auto-open.
	 */
	private Handler handler = new Handler();
	protected  ImageLoader imageLoader = ImageLoader.getInstance();
	public List<ChatRoom> rooms = null;
	public ChatService chatService = null;
	/**
	 * The same instance must be passed to bindService in onCreate and unbindService in onDestroy.
	 */
	public ServiceConnection serviceConnection = new ChatsServiceConnection(this);

	/**
	 * Entry i is the button of tab i in createTabs.
	 */
	protected int[] tabButtonIds = new int[] { R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4 };


	LoadingDialog progressDialog;
	private TextView titleView;
	private Button cityButton;

	/**
	 * Set by onSaveInstanceState and cleared by onResume; onDestroy reads it.
	 */
	private boolean stateSaved;

	/**
	 * Redraws a tab's list without reloading data. The cast requires the list's adapter to be a
	 * HeaderViewListAdapter wrapping a ListDataAdapter; if no adapter is set yet, nothing happens.
	 */
	private void notifyAdapter(XListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter != null) {
			ListAdapter wrapped = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
			if (wrapped != null) {
				((ListDataAdapter)wrapped).notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * The labels are static, so every new instance overwrites them; they must be loaded before
	 * dialog 2 is prepared.
	 */
	private void loadRoomLabels() {
		joinLabel = getString(R.string.room_action_join);
		deleteLabel = getString(R.string.room_action_delete);
	}
	
	private void initTitleBar() {
		titleView = (TextView) findViewById(R.id.title_name);
		
		View button = findViewById(R.id.btn_location);
		button.setVisibility(View.VISIBLE);
		ChatsLocateClickListener listener = new ChatsLocateClickListener(this);
		button.setOnClickListener(listener);
		titleView.setOnClickListener(listener);
		
		button = findViewById(R.id.btn_add);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new ChatsCreateRoomClickListener(this));
		
		cityButton = (Button) findViewById(R.id.locate_2_city);
		cityButton.setVisibility(View.VISIBLE);
		cityButton.setOnClickListener(new ChatsCityClickListener(this));
		

	}
	
	/**
	 * Does nothing if the location client is already running. Otherwise it keeps the cancelable
	 * loading dialog in progressDialog, so it can be closed later, and starts the client.
	 */
	final void locate() {
		if (!app.getLocationClient().isStarted()) {
			progressDialog = LoadingDialog.show(this);
			progressDialog.setMessage(getString(R.string.gps_locate_ing));
			progressDialog.setCancelable(true);
			progressDialog.show();
			app.getLocationClient().start();
		}
	}

	/**
	 * The first tab pages through loaded rooms via ChatsListLoadListener. The other init methods
	 * repeat this setup with their own listeners.
	 */
	private void initFirstTab() {
		firstTabView = View.inflate(getApplicationContext(), R.layout.xlistview_room, null);
		firstTabList = (XListView) firstTabView.findViewById(R.id.list_view);
		firstTabList.setHeaderDividersEnabled(false);
		firstTabList.addEmptyView(this);
		firstTabList.setXListViewListener(new ChatsListLoadListener(this));
		firstTabList.setOnItemClickListener(new ChatsRoomItemClickListener(this));
	}
	
	/**
	 * Only the third tab also handles long clicks on an item.
	 */
	private void initThirdTab() {
		thirdTabView = View.inflate(getApplicationContext(), R.layout.xlistview_room, null);
		thirdTabList = (XListView) thirdTabView.findViewById(R.id.list_view);
		thirdTabList.setHeaderDividersEnabled(false);
		thirdTabList.addEmptyView(this);
		thirdTabList.setXListViewListener(new ChatsHistoryRefreshListener(this));
		thirdTabList.setOnItemClickListener(new ChatsRoomClickListener(this));
		thirdTabList.setOnItemLongClickListener(new ChatsRoomLongClickListener(this));
	}
	
	private void initSecondTab() {
		secondTabView = View.inflate(getApplicationContext(), R.layout.xlistview_room, null);
		secondTabList = (XListView) secondTabView.findViewById(R.id.list_view);
		secondTabList.setHeaderDividersEnabled(false);
		secondTabList.addEmptyView(this);
		secondTabList.setXListViewListener(new ChatsP2PRefreshListener(this));
		secondTabList.setOnItemClickListener(new ChatsP2PClickListener(this));
	}
	
	private void initFourthTab() {
		fourthTabView = View.inflate(getApplicationContext(), R.layout.xlistview_room, null);
		fourthTabList = (XListView) fourthTabView.findViewById(R.id.list_view);
		fourthTabList.setHeaderDividersEnabled(false);
		fourthTabList.addEmptyView(this);
		fourthTabList.setXListViewListener(new ChatsMyRoomRefreshListener(this));
		fourthTabList.setOnItemClickListener(new ChatsMyRoomClickListener(this));
	}
	
	private void scheduleAutoOpen() {
		// Runs ChatsAutoOpenRunnable 300 ms later on the activity's thread; onResume uses it when
		// neither unread messages nor rounds are pending.
		handler.postDelayed(new ChatsAutoOpenRunnable(this), 300);
	}
	

	/**
	 * Requires app.getPoi() to be non-null. Index 0 shows the POI's name and lets the button
	 * switch to city mode; any other index shows pname and offers a switch back to local.
	 */
	final void updateLocationText() {
		if (app.getPoiIndex() == 0) {
			titleView.setText(app.getPoi().name);
			cityButton.setText(R.string.locate_2_city);
		} else {
			titleView.setText(app.getPoi().pname);
			cityButton.setText(R.string.locate_2_local);

		}
	}

	@Override
	protected RadioOption[] createTabs() {
		List<RadioOption> list = new ArrayList<RadioOption>();
		RadioOption opt = new RadioOption(this, tabButtonIds[0], 0);
		opt.view = firstTabView;
		list.add(opt);
		opt = new RadioOption(this, tabButtonIds[1], 1);
		opt.view = secondTabView;
		opt.callback = new ChatsP2PRefreshCallback(this);
		list.add(opt);
		opt = new RadioOption(this, tabButtonIds[2], 2);
		opt.view = thirdTabView;
		opt.callback = new ChatsHistoryRefreshCallback(this);
		list.add(opt);
		opt = new RadioOption(this, tabButtonIds[3], 3);
		opt.view = fourthTabView;
		opt.callback = new ChatsMyRoomRefreshCallback(this);
		list.add(opt);
		return list.toArray(new RadioOption[0]);
	}


	@Override
	protected float getIndicatorWidth() {
		return getResources().getDimension(R.dimen.slidetab_width);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.slidetab_chat_items;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {

		case 1:
			super.selectTab(3);
			new MyRoomListLoader(this, 0, fourthTabList, fourthPageState).execute();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addCategory(Intent.CATEGORY_HOME);

		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chats);
		this.app = (ZzlApp) getApplication();
		loadRoomLabels();
		initTitleBar();
		initFirstTab();
		initThirdTab();
		initSecondTab();
		initFourthTab();

		setupTabs();
		
		// Bound through the application context, which is also the context onDestroy unbinds from.
		getApplicationContext().bindService(
				new Intent(this, ChatService.class), 
				serviceConnection,
				Context.BIND_AUTO_CREATE);
	}

	/**
	 * Dialog 1 is the location picker with a retry button, dialog 2 a room menu whose items come
	 * from onPrepareDialog, and dialog 3 a fixed one-item delete menu; any other id returns null.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 1:
			dialog = new BaseDialog(this);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setContentView(R.layout.common_dialog_generic);
			
			
			LinearLayout container = (LinearLayout) dialog.findViewById(R.id.dialog_layout_content);
			TextView titleTv = (TextView)dialog.findViewById(R.id.dialog_tv_title);
			titleTv.setText(getResources().getString(R.string.locate_title));

			// Clears the generic layout's content area so the simple list is its only child.
			container.removeAllViews();
			View v = LayoutInflater.from(this).inflate(R.layout.include_dialog_simplelist, null);
			container.addView(v);
			
			((LinearLayout) dialog.findViewById(R.id.dialog_layout_button)).setVisibility(View.VISIBLE);
			Button button = ((Button) dialog.findViewById(R.id.dilaog_button1));
			button.setVisibility(View.VISIBLE);
			button.setText(R.string.locate_retry);
			button.setTextColor(getResources().getColor(R.color.dialog_text_submit));
			button.setBackgroundResource(R.drawable.btn_dialog_submit);
			
			button.setOnClickListener(new ChatsLocateRetryClickListener(this, dialog));
			break;
		case 2:
			
			dialog = new BaseDialog(this);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setContentView(R.layout.common_dialog_generic);
			container = (LinearLayout) dialog.findViewById(R.id.dialog_layout_content);
			
			dialog.findViewById(R.id.dialog_layout_title).setVisibility(View.GONE);
			
			container.removeAllViews();
			v = LayoutInflater.from(this).inflate(R.layout.include_dialog_simplelist, null);
			container.addView(v);
			break;
			
		case 3:
			dialog = new BaseDialog(this);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setContentView(R.layout.common_dialog_generic);
			container = (LinearLayout) dialog.findViewById(R.id.dialog_layout_content);
			
			dialog.findViewById(R.id.dialog_layout_title).setVisibility(View.GONE);
			
			container.removeAllViews();
			v = LayoutInflater.from(this).inflate(R.layout.include_dialog_simplelist, null);
			container.addView(v);
			
			ListView listView = (ListView) container.findViewById(R.id.list_view);
			List<String> items = new ArrayList<String>(); 
			String label = getResources().getString(R.string.chat_delete_title);
			items.add(label);
			
			listView.setAdapter(new StringListAdapter(this, items));
			listView.setOnItemClickListener(new ChatsOptionItemClickListener(this, dialog));
			break;
		default:
			break;
		}

		return dialog;
	}
	
	/**
	 * Unbinds first, using the same connection and context as onCreate.
	 */
	protected void onDestroy() {
		getApplicationContext().unbindService(serviceConnection);
		// The image loader is stopped only when no instance state was saved since the last resume.
		if (!stateSaved) {
		  imageLoader.stop();
		}
		super.onDestroy();
	}
	/**
	 * Runs before every show, so dialog 2's menu follows the room selected at that moment.
	 */
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		
		case 1:
			ListView listView = (ListView)dialog.findViewById(R.id.list_view);
			listView.setAdapter(poiAdapter);
			listView.setOnItemClickListener(new ChatsPoiItemClickListener(this, dialog));
			break;
		case 2:
			listView = (ListView) dialog.findViewById(R.id.list_view);
			List<String> items = new ArrayList<String>(); 
			// A room with status 0 gets [join, delete]; any other status gets [delete]. The
			// listener receives the same list so it can match a clicked position to its label.
			if (selectedRoom.status == 0) {
				items.add(joinLabel);
			}
			items.add(deleteLabel);
			
			listView.setAdapter(new StringListAdapter(this, items));
			listView.setOnItemClickListener(new ChatsRoomMenuClickListener(this, items, dialog));
			break;
		}

		super.onPrepareDialog(id, dialog);
	}

	protected void onResume() {
		super.onResume();
		stateSaved = false;
		
		// Tab choice by priority: unread messages first, then pending rounds, which also reload
		// the second list, and otherwise the delayed auto-open.
		if (app.hasUnread()) {
			selectTab(0);
		} else if (app.getRounds() > 0) {
			selectTab(1);
			new ChatRoomListLoader(this, 1, secondTabList, secondPageState).execute();
		} else {
			this.scheduleAutoOpen();
		}
		
		// No earlier POI or no current one: record the current POI if there is one and update the
		// title, without loading here.
		if (lastPoi == null || app.getPoi() == null) {
			if (app.getPoi() != null) {
				lastPoi = app.getPoi();
				lastCity = app.getPoiIndex();
				updateLocationText();
			}
			
		} else if (lastPoi.pid == app.getPoi().pid && lastCity == app.getPoiIndex()) {
			notifyAdapter(firstTabList);
			notifyAdapter(thirdTabList);
			
		} else {
			// The POI or city changed: remember it, refresh the title and reload the first tab.
			lastPoi = app.getPoi();
			lastCity = app.getPoiIndex();
			updateLocationText();
			new ChatsRoomLoader(this, 0, firstTabList, firstPageState).execute();
			
		}

	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		stateSaved = true;
	}

	protected void onStart() {
		super.onStart();

		// The room list needs a POI; without one the user only sees a "locating" toast, while the
		// second tab loads either way.
		if (app.getPoi() != null) {
			new ChatsRoomLoader(this, 0, firstTabList, firstPageState).execute();
		} else {
			Toast.makeText(this, R.string.gps_locate_ing, Toast.LENGTH_SHORT).show();
		}
		new ChatRoomListLoader(this, 0, secondTabList, secondPageState).execute();

	}

	

	/**
	 * Filled by loadRoomLabels and shared by all instances.
	 */
	static String joinLabel = null;
	static String deleteLabel = null;
	/**
	 * Null and 0 until onResume first sees a POI; used to detect POI or city changes between
	 * resumes.
	 */
	Poi lastPoi;
	int lastCity;

}
