/*
 * Runs one chat room screen: it reads the room id from the launching intent, builds the message
 * list, input bar, emoji pager and online-user strip, starts JoinChatTask, binds ChatService and
 * feeds location fixes into the fields stamped onto outgoing messages. Text, image and location
 * sends all follow one path: check the network, build a Message with createMessage, save it
 * through app.getChatSession() to get its rowid, append it to chatAdapter, refresh, then hand the
 * adapter item to a SendMessageTask. Helper listener classes receive the activity and drive its
 * package-private methods such as toggleActions, sendText and setTipVisible. State shared across
 * these paths includes the coordinates, receiverId, actionsShown, exitArmed and the onlineUsers
 * map.
 */
package me.zalvidex;

import org.apache.commons.lang3.StringUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import me.zalvidex.chat.ChatRoomMessageAdapter;
import me.zalvidex.chat.ChatMessageItem;
import me.zalvidex.chat.EmojiPagerAdapter;
import me.zalvidex.chat.SendMessageTask;
import me.zalvidex.chat.StringListAdapter;
import me.zalvidex.cpt.BaseDialog;
import me.zalvidex.cpt.MarqueeTextView;
import me.zalvidex.cpt.PhotoPickerActivity;
import me.zalvidex.cpt.xlist.XListViewImpl;
import me.zalvidex.info.Message;
import me.zalvidex.info.OlUser;
import me.zalvidex.service.ChatService;
import me.zalvidex.service.MessageListener;
import me.zalvidex.utils.DateUtils;

/**
 * Extends PhotoPickerActivity. onImageReady and getLargeSuffix below override its hooks, and
 * onCreate configures it through setCrop and setCropSize.
 */
public class ChatActivity extends PhotoPickerActivity {

	private Animation slideInAnim;
	private Animation slideOutAnim;
	private ImageButton listButton;
	private View actionsLayout;
	private ImageButton emojiButton;
	private ImageButton textButton;
	private LinearLayout emojiLayout;
	ViewPager slidePager;
	private ImageButton locationButton;
	private ImageButton imageButton;
	private RadioGroup slideTabGroup;
	InputMethodManager inputMethodManager;
	
	private ImageView deleteButton;
	
	/**
	 * Pixel height of 200dp, computed in initInputViews.
	 */
	private int emojiLayoutHeight;
	private Button sendButton;
	XListViewImpl listView;
	EditText inputBox;
	/**
	 * True while the slide-in actions panel is visible. toggleActions flips it, and onTouchEvent
	 * and onImageReady use it to close the panel.
	 */
	boolean actionsShown = false;
	public ImageButton receiverButton;
	ChatRoomMessageAdapter chatAdapter = null;
	/**
	 * Online users keyed by user id. The same map instance is handed to the chat adapter in
	 * initListView, and showMessageMenu reads it for the dialog title.
	 */
	ConcurrentHashMap<Long , OlUser> onlineUsers = new ConcurrentHashMap<Long , OlUser>();
	
	/**
	 * Created on the thread that constructs the activity. postUserUpdate and setOnlineCount post
	 * their view updates through it.
	 */
	Handler handler = new Handler();
	protected  ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * The default header drawable is shown while an avatar loads and when its URI is empty. Loaded
	 * images are cached in memory and on disc. Used for the online-user heads and the receiver
	 * avatar.
	 */
	protected DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.chat_user_header)
		.showImageForEmptyUri(R.drawable.chat_user_header)
		.cacheOnDisc().cacheInMemory()
		.build();
	
	public ChatService chatService = null;
	public MessageListener roomListener = null;
	boolean pendingLoad = false;
	List<Message> messages = new ArrayList<Message>();
	View maskLayout;
	
	MarqueeTextView tipText;
	private View tipLayout;
	LinearLayout onlinesUsersLayout;
	View onlinesLayout;
	/**
	 * Degrees scaled by 1E6 and truncated to int, as done in initLocation. A value of 0 means no
	 * fix yet, and sendLocation refuses to send in that case.
	 */
	int latitude;
	int longitude;
	String title;
	int onlineCount = 0;
	long roomId;
	long userId;
	/**接受者*/
	private long receiverId;
	
	private View inputWindow;
	private static final int[] volumeIconIds = { R.drawable.chat_recorder_volume_1, R.drawable.chat_recorder_volume_1,
			R.drawable.chat_recorder_volume_2, R.drawable.chat_recorder_volume_3,
			R.drawable.chat_recorder_volume_4, R.drawable.chat_recorder_volume_5,
			R.drawable.chat_recorder_volume_6 };

	private Drawable[] volumeDrawables = new Drawable[volumeIconIds.length];
	/**
	 * Set by the first back press. resetBackPressed clears it on any other key or any touch, so
	 * only two consecutive back presses reach showExitDialog.
	 */
	private boolean exitArmed = false;
	
	/**
	 * One radio button per emoji page. The tab and pager listeners keep them in step with
	 * slidePager.
	 */
	RadioButton emojiTabButtons[] = new RadioButton[2];
	boolean inited = false;
	/**
	 * Bound in onCreate and unbound in onDestroy.
	 */
	public ServiceConnection serviceConnection = new ChatServiceConnection(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat);
		// Labels are loaded before any view or listener is created, so the public label fields are
		// filled before anything can read them.
		super.registerNetworkReceiver();
		loadActionLabels();
		
		initBasicViews();
		initTitleBar();
		// Must follow initBasicViews, because the listener is built with roomId and that field is
		// only read there.
		createRoomListener();
		
		// Picked images are not cropped. The 640x640 size is still configured on the picker.
		super.setCrop(false);
		super.setCropSize(640, 640);
		initListView();
		
		new JoinChatTask(this).execute();
		initInputViews();
		// Must follow initInputViews, because the emoji pager adapter is given inputBox.
		initSlideTabs();
		
		// initLocation seeds the coordinates from the app's last fix, if there is one.
		// startLocation then starts the shared client so later fixes can arrive.
		initLocation();
		startLocation();
		
		// BIND_AUTO_CREATE creates the service if it is not running. chatService stays null until
		// it is assigned, and onDestroy checks for that.
		bindService(new Intent(this , ChatService.class), serviceConnection , Context.BIND_AUTO_CREATE);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		super.unregisterNetworkReceiver();
		// Undoes the work of initLocation and onCreate: clears the location listener, detaches
		// roomListener when a service was obtained, unbinds, and stops the location client only if
		// it is running.
		app.clearLocationListener();
		if(chatService != null)
			chatService.removeMessageListener(roomListener);
		unbindService(serviceConnection);
		if(app.getLocationClient().isStarted())
			app.getLocationClient().stop();
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	/**
	 * The first back press only shows a toast and consumes the key. The second goes to
	 * showExitDialog, which leaves the screen, and consumes the key too.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {		
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(!exitArmed){
				Toast.makeText(this , R.string.chat_exit_back, Toast.LENGTH_SHORT).show();
				exitArmed = true;
				return true;
			}else {
				showExitDialog();
				return true;
			}
		}
		// Any other key disarms the pending exit before normal handling.
		resetBackPressed();
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch disarms the pending exit. A touch-down while the actions panel is open closes
		// the panel.
		resetBackPressed();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (actionsShown) 
				toggleActions();
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}
	/**
	 * Copies the menu and avatar action strings from resources into the public label fields
	 * declared below.
	 */
	private void loadActionLabels() {
		resendLabel = getResources().getString(R.string.msg_action_resend);
		copyLabel = getResources().getString(R.string.msg_action_copy);
		deleteLabel = getResources().getString(R.string.msg_action_delete);
		reportLabel = getResources().getString(R.string.msg_action_report);
		viewLabel = getResources().getString(R.string.msg_action_view);
		playLabel = getResources().getString(R.string.msg_action_play);
		mapLabel = getResources().getString(R.string.msg_action_map);
		replyLabel = getResources().getString(R.string.msg_action_reply);
		profileLabel = getResources().getString(R.string.avatar_action_profile);
		chatLabel = getResources().getString(R.string.avatar_action_chat);
		replyAvatarLabel = getResources().getString(R.string.avatar_action_reply);
		blockLabel = getResources().getString(R.string.avatar_action_block);
	}
	
	public String resendLabel;
	public String copyLabel;
	public String deleteLabel;
	public String reportLabel;
	public String viewLabel;
	public String playLabel;
	public String mapLabel;
	public String replyLabel;
	
	public String profileLabel;
	public String chatLabel;
	public String replyAvatarLabel;
	public String blockLabel;
	private void initBasicViews() {
		// A missing "rid" extra reads as 0. finish() only schedules the close, so the rest of
		// onCreate still runs with roomId 0.
		roomId = getIntent().getLongExtra("rid", 0L);
		if(roomId == 0)
			finish();
		userId = app.getCurrentUser().uid;
		inputWindow = findViewById(R.id.input_window);
		onlinesUsersLayout = (LinearLayout) findViewById(R.id.layout_onlines_users);
		onlinesLayout = findViewById(R.id.layout_onlines);
	}
	private void initTitleBar() {
		findViewById(R.id.btn_back).setOnClickListener(new ChatFinishClickListener(this));
		ImageView onlineBtn = (ImageView) findViewById(R.id.btn_online);
		findViewById(R.id.title_icon_onlines).setOnClickListener(new ChatOnlinesToggleListener(this , onlineBtn));
		findViewById(R.id.onlines_more).setOnClickListener(new OpenOlUsersListener(this));
		
		Intent intent = getIntent();
		TextView titleName = (TextView) findViewById(R.id.title_name);
		title = intent.getStringExtra("title");
		titleName.setText(title);
		// Defaults to 1 when the extra is absent. setOnlineCount also raises 0 or negative values
		// to 1.
		setOnlineCount(intent.getIntExtra("olcount", 1));
		
		tipLayout = findViewById(R.id.tip_layout);
		tipText = (MarqueeTextView) findViewById(R.id.tip_text);
		findViewById(R.id.tip_close).setOnClickListener(new ChatTipCloseClickListener(this));
	}
	private void initLocation(){
		BDLocation location = app.getLocation();
		if(location != null){
			// Scales degrees to micro-degrees. For example, 116.404 becomes 116404000, and the int
			// cast truncates toward zero.
			longitude = (int) (1E6 * location.getLongitude());
			latitude = (int) (1E6 * location.getLatitude());
		}
		// This listener is replaced on the app and cleared again in onDestroy.
		app.setLocationListener(new ChatLocationListener(this));
	}
	/**
	 * The client is shared through app, so it is only started when not already running.
	 */
	private void startLocation(){
		// Called after initLocation, so the listener is in place before the client starts.
		if(!app.getLocationClient().isStarted())
			app.getLocationClient().start();
	}
	private void createRoomListener() {
		roomListener = new ChatRoomListener(this , roomId);
	}
	private void initListView() {
		listView = (XListViewImpl) findViewById(R.id.list_view);
		// Pull-to-load-more is off. Refresh, touch, long-click and scroll behaviour all come from
		// listener classes that are given this activity.
		listView.setPullLoadEnable(false);
		chatAdapter = new ChatRoomMessageAdapter(this, imageLoader,  app.getCurrentUser() , onlineUsers);
		listView.setAdapter(chatAdapter);
		listView.setXListViewListener(new XListRefreshListener(this));
		listView.setOnTouchListener(new ChatTouchListener(this));
		listView.setOnItemLongClickListener(new ChatNoOpLongClickListener(this));
		listView.setOnScrollListener(new ChatScrollListener(this));
	}

	private void initInputViews() {
		emojiLayout = (LinearLayout) findViewById(R.id.emoji_layout);
		// Converts 200dp to pixels for the current screen. For example, at density 2.0 this gives
		// 400.
		emojiLayoutHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics());
		inputBox = (EditText) findViewById(R.id.input_box);
		inputBox.addTextChangedListener(new InputTextWatcher(this));
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Asks the input method to hide any soft keyboard on this window at start.
		inputMethodManager.hideSoftInputFromWindow(inputBox.getWindowToken(), 0);
		inputBox.setOnTouchListener(new ChatTouchShowKeyboardListener(this));
		
		sendButton = (Button) findViewById(R.id.send);
		sendButton.setOnClickListener(new ChatSendClickListener(this));
		slideInAnim = AnimationUtils.loadAnimation(this, R.anim.translate_x_in);
		slideOutAnim = AnimationUtils.loadAnimation(this, R.anim.translate_x_out);
		listButton = (ImageButton) findViewById(R.id.chat_act_list);
		actionsLayout = findViewById(R.id.input_actions_layout);
		maskLayout = findViewById(R.id.mask_layout);
		// Tapping the mask and tapping the list button both lead through listener classes to the
		// panel shown by toggleActions.
		maskLayout.setOnClickListener(new HidePanelClickListener(this));
		listButton.setOnClickListener(new ShowPanelClickListener(this));
		imageButton = (ImageButton) findViewById(R.id.chat_action_image);
		imageButton.setOnClickListener(new ChatImageClickListener(this));
		locationButton = (ImageButton) findViewById(R.id.chat_action_location);
		locationButton.setOnClickListener(new LocateClickListener(this));
		textButton = (ImageButton) findViewById(R.id.chat_act_text);
		textButton.setOnClickListener(new ShowKeyboardClickListener(this));
		emojiButton = (ImageButton) findViewById(R.id.chat_act_emoji);
		emojiButton.setOnClickListener(new HideKeyboardClickListener(this));
		receiverButton = (ImageButton) findViewById(R.id.chat_act_receiver);
		receiverButton.setOnClickListener(new ChatReceiverClickListener(this));
	}
	private void initSlideTabs() {
		slidePager = (ViewPager)(this.findViewById(R.id.slidetab_pager));
		slidePager.setAdapter( new EmojiPagerAdapter(this , inputBox));
		
		slideTabGroup = (RadioGroup) this.findViewById(R.id.slidetab_radio_group);
		emojiTabButtons[0] = (RadioButton) this.findViewById(R.id.emoji1);
		emojiTabButtons[1] = (RadioButton) this.findViewById(R.id.emoji2);
		
		deleteButton = (ImageView) this.findViewById(R.id.btn_del);
		deleteButton.setOnClickListener(new DeleteKeyClickListener(this));
		
		slideTabGroup.setOnCheckedChangeListener( new TabRadioListener(this));
		slidePager.setOnPageChangeListener(new PagerChangeListener(this));
		// Selecting page 0 and checking the first tab together makes the tab and the page start in
		// agreement.
		slidePager.setCurrentItem(0);
		emojiTabButtons[0].setChecked(true);
	}
	@Override
	public void onImageReady(String imageUri) {
		// Closes the actions panel first. A null URI sends nothing.
		if(actionsShown)
			toggleActions();
		if(imageUri != null)
			sendImage(imageUri);
	}
	@Override
	public String getLargeSuffix() {
		return "_chat_l.jpg";
	}
	/**
	 * Hiding plays the slide-out animation, sets the panel to GONE, and hides the mask if it is
	 * visible. Showing displays the mask behind the panel and raises the panel over its siblings
	 * before sliding it in. actionsShown is updated last in each branch.
	 */
	final void toggleActions() {
		if (actionsShown) {
			actionsLayout.startAnimation(slideOutAnim);
			actionsLayout.setVisibility(View.GONE);
			if(maskLayout.getVisibility() == View.VISIBLE)
				maskLayout.setVisibility(View.GONE);
			actionsShown = false;
		} else {
			maskLayout.setVisibility(View.VISIBLE);
			actionsLayout.setVisibility(View.VISIBLE);
			actionsLayout.bringToFront();
			actionsLayout.startAnimation(slideInAnim);
			actionsShown = true;
		}
	}
	/**
	 * Rebuilds the strip from scratch with at most the first 30 users. Each head is inserted at
	 * index 0, so the order is reversed: the list A, B, C shows as C, B, A.
	 */
	void showOnlineUsers(List<OlUser> users){
		onlinesUsersLayout.removeAllViews();
		for(int i = 0 , len = users.size() ; i < len && i < 30 ; i++){
			OlUser olUser = users.get(i);
			onlinesUsersLayout.addView(createOnlineHead(olUser) , 0);
		}
	}
	void postUserUpdate(OlUser olUser){
		// Queues the update on handler rather than touching views directly on the caller's thread.
		handler.post(new AddOlUserRunnable(this, olUser));
	}
	/**
	 * Builds one 48dp square head that loads the user's medium photo and opens a user click
	 * listener when tapped. A null photo leaves only the background drawable.
	 */
	ImageView createOnlineHead(OlUser olUser){
		ImageView imageView = new ImageView(this);
		String thumbnailUrl = olUser.photo;
		if(thumbnailUrl != null){
			// Every "_l.jpg" is turned into "_m.jpg", and relative paths get the file server
			// prefixed. For example, "/p/7_l.jpg" becomes fileServer + "/p/7_m.jpg".
			thumbnailUrl = thumbnailUrl.replace("_l.jpg", "_m.jpg");
			if(!thumbnailUrl.startsWith(app.getFileServer()))
				thumbnailUrl = app.getFileServer() + thumbnailUrl;
		}
		int width = dpToPx(this, 48);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
		// These margins are in raw pixels, unlike the width, which is converted from dp.
		params.setMargins(12, 12, 0, 12);
		imageView.setLayoutParams(params);
		imageView.setBackgroundResource(R.drawable.chat_head_bg);
		if(thumbnailUrl != null)
			imageLoader.displayImage(thumbnailUrl, imageView , imageOptions , new ImageViewLoadListener(this, imageView));
		imageView.setOnClickListener(new OlUserClickListener(this, olUser));
		return imageView;
	}
	@SuppressWarnings("deprecation")
	private void sendImage(String imageUri){
		// When offline, nothing is saved or appended, and only a toast is shown.
		if(isNetworkAvailable(this) == false){
			Toast.makeText(this, this.getString(R.string.network_failure),	Toast.LENGTH_SHORT).show();
			return;
		}
		Message message = createMessage((short) 11);
		message.s = !imageUri.startsWith("file://") ? "file://" + imageUri : imageUri;
		// The message is stored locally before sending. Its returned rowid travels with the item
		// that SendMessageTask later updates.
		message.rowid = app.getChatSession().saveMessage(message);
		
		ChatMessageItem chatMessage = this.chatAdapter.appendMessage(message);
		chatAdapter.notifyDataSetChanged();
		
		SendMessageTask sendMessageTask = new SendMessageTask(this, this.chatAdapter, chatMessage);
		sendMessageTask.execute();
	}
	/**
	 * Fills every outgoing message with the room, the sender, the current epoch seconds, the last
	 * known coordinates and the current receiverId. The caller sets only the body s. Type codes
	 * used in this class are 10 for text, 11 for image and 14 for location.
	 */
	private Message createMessage(short type){
		Message message = new Message();
		message.tp = type;
		message.rid = roomId;
		message.uid = userId;
		message.ct = DateUtils.currentEpochSeconds();
		message.lt = latitude;
		message.lg = longitude;
		message.stStatus = 1;
		message.rcv = receiverId;
		return message;
	}
	/**
	 * Sets the receiver for subsequent messages before showing its avatar. The URL is rewritten
	 * the same way as in createOnlineHead. A null URL leaves whatever image the button already
	 * has.
	 */
	public void showReceiverAvatar(long receiverId , String url){
		setReceiverId(receiverId);
		receiverButton.setVisibility(View.VISIBLE);
		if(url != null){
			url = url.replace("_l.jpg", "_m.jpg");
			if(!url.startsWith(app.getFileServer()))
				url = app.getFileServer() + url;
			imageLoader.displayImage(url, receiverButton, imageOptions, new ChatHeaderLoadListener(this));
		}
	}
	public void setReceiverId(long receiverId) {
		this.receiverId = receiverId;
	}
	
	/**
	 * Values of 0 or below become 1. The displayed count changes later, when OnlineCountUpdater
	 * runs on handler.
	 */
	void setOnlineCount(int onlineCount){
		this.onlineCount = onlineCount;
		if(this.onlineCount <= 0)
			this.onlineCount = 1;
		handler.post(new OnlineCountUpdater(this));
	}
	private void toggleEmojiLayout(boolean unfold){
		if (!unfold && emojiLayout.getHeight() > 0){
			emojiButton.setVisibility(View.VISIBLE);
			textButton.setVisibility(View.GONE);
			emojiLayout.getLayoutParams().height = 0;
			emojiLayout.invalidate();
			emojiLayout.requestLayout();
		}else if(unfold && emojiLayout.getHeight() == 0){
			emojiButton.setVisibility(View.GONE);
			textButton.setVisibility(View.VISIBLE);
			emojiLayout.getLayoutParams().height = emojiLayoutHeight;
			emojiLayout.invalidate();
			emojiLayout.requestLayout();
		}
	}
	/**
	 * The animation is attached before the visibility change, so the change is animated.
	 */
	final void setTipVisible(boolean visible){
		if(visible){
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.push_right_in);
			this.tipLayout.setAnimation(animation);
			tipLayout.setVisibility(View.VISIBLE);
		}else{
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.push_right_out);
			this.tipLayout.setAnimation(animation);
			tipLayout.setVisibility(View.GONE);
		}
	}
	final void setInputWindowVisible(boolean visible){
		if(visible){
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.push_right_in);
			inputWindow.setVisibility(View.VISIBLE);
			inputWindow.setAnimation(animation);
		}else{
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.push_right_out);
			inputWindow.setVisibility(View.GONE);
			inputWindow.setAnimation(animation);
		}
	}
	/**
	 * Changes list settings only when the current mode differs from the requested one. true pins
	 * the list to the newest message with always-scroll. false returns it to normal scrolling from
	 * the top.
	 */
	final void setTranscriptBottom(boolean bottom){
		if(!bottom && listView.getTranscriptMode() == ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL){
			listView.setStackFromBottom(false);
			listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
		}else if(bottom && listView.getTranscriptMode() != ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL){
			listView.setStackFromBottom(true);
			listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		}
	}
	/**
	 * Only code 21 is handled: it shows the not-joined tip and hides the input window. Every other
	 * code is ignored.
	 */
	public void onErrorCode(int code){
		if(code == 21){
			tipText.setText(R.string.chat_tip_send_not_joined);
			setTipVisible(true);
			setInputWindowVisible(false);
		}
	}
	/**
	 * Checks the network before reading input. When StringUtils.isEmpty(text) is true, nothing is saved or sent
	 * and a toast is shown.
	 */
	final void sendText(){
		if(isNetworkAvailable(this) == false){
			Toast.makeText(this, this.getString(R.string.network_failure),	Toast.LENGTH_SHORT).show();
			return;
		}
		String text = inputBox.getText().toString();
		if(!StringUtils.isEmpty(text)){
			Message message = createMessage((short) 10);
			message.s = text;
			message.rowid = app.getChatSession().saveMessage(message);
			
			ChatMessageItem chatMessage = this.chatAdapter.appendMessage(message);
			chatAdapter.notifyDataSetChanged();
			// The box is cleared only after the message has been saved and appended, so the text
			// is not lost if an earlier step throws.
			inputBox.setText("");
			
			SendMessageTask sendMessageTask = new SendMessageTask(this, this.chatAdapter, chatMessage);
			sendMessageTask.execute();
		}else {
			Toast.makeText(this, R.string.chat_msg_isnull, Toast.LENGTH_SHORT).show();
		}
	}
	
	final void sendLocation(){
		if(isNetworkAvailable(this) == false){
			Toast.makeText(this, this.getString(R.string.network_failure),	Toast.LENGTH_SHORT).show();
			return;
		}
		// Both coordinates must be set (negative south and west). A zero (not yet located) shows
		// the locating toast instead of sending.
		if(latitude != 0 && longitude != 0){
			Message message = createMessage((short) 14);
			// Location messages have an empty body. The position travels in the lt and lg fields
			// that createMessage sets.
			message.s = "";
			message.rowid = app.getChatSession().saveMessage(message);
			
			ChatMessageItem chatMessage = this.chatAdapter.appendMessage(message);
			chatAdapter.notifyDataSetChanged();
			
			SendMessageTask sendMessageTask = new SendMessageTask(this, this.chatAdapter, chatMessage);
			sendMessageTask.execute();
		}else {
			Toast.makeText(this, getString(R.string.gps_locate_ing), Toast.LENGTH_SHORT).show();
		}
	}
	final void resetBackPressed(){
		if(exitArmed)
			exitArmed = false;
	}
	private void showExitDialog(){
		// When the "fy.chat.exit" pref equals "true", the dialog is skipped and the activity
		// finishes at once. Otherwise the dialog's only button goes to ChatExitListener. The pref
		// value must be non-null, since equals is called on it.
		if(!app.getStringPref("fy.chat.exit").equals("true")){
			final Dialog dialog = new BaseDialog(this);
			// Touching outside the dialog does not dismiss it, so the user has to press the
			// button.
			dialog.setCanceledOnTouchOutside(false);
			dialog.setContentView(R.layout.common_dialog_generic);
			
			((TextView) dialog.findViewById(R.id.dialog_tv_title)).setText(R.string.common_tip_title);
			((TextView) dialog.findViewById(R.id.dialog_message)).setText(R.string.chat_exit_summary);
			
			LinearLayout buttonLayout = (LinearLayout) dialog.findViewById(R.id.dialog_layout_button);
			buttonLayout.setVisibility(View.VISIBLE);
			
			Button submitButton = ((Button)dialog.findViewById(R.id.dilaog_button1));
			submitButton.setVisibility(View.VISIBLE);
			submitButton.setText(R.string.common_i_see);
			submitButton.setTextColor(getResources().getColor(R.color.dialog_text_submit));
			submitButton.setBackgroundResource(R.drawable.btn_dialog_submit);
			submitButton.setOnClickListener(new ChatExitListener(this));
			dialog.show();
		}else {
			finish();
		}
	}
	final void showFirstReceiveTip(){
		// The tip is shown only while the "fy.chat.firstRcv" pref is not "true". Dismissing it is
		// left to FirstRcvDismissListener, which is given the dialog.
		if(!app.getStringPref("fy.chat.firstRcv").equals("true")){
			Dialog dialog = new BaseDialog(this);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setContentView(R.layout.common_dialog_generic);
			
			((TextView) dialog.findViewById(R.id.dialog_tv_title)).setText(R.string.common_tip_title);
			((TextView) dialog.findViewById(R.id.dialog_message)).setText(R.string.chat_first_click_receiver);
			
			LinearLayout buttonLayout = (LinearLayout) dialog.findViewById(R.id.dialog_layout_button);
			buttonLayout.setVisibility(View.VISIBLE);
			
			Button submitButton = ((Button)dialog.findViewById(R.id.dilaog_button1));
			submitButton.setVisibility(View.VISIBLE);
			submitButton.setText(R.string.common_i_see);
			submitButton.setTextColor(getResources().getColor(R.color.dialog_text_submit));
			submitButton.setBackgroundResource(R.drawable.btn_dialog_submit);
			submitButton.setOnClickListener(new FirstRcvDismissListener(this, dialog));
			dialog.show();
		}
	}
	/**
	 * Builds a dismissible list dialog of the given action strings. Its title is the clicked
	 * user's name when that user is in onlineUsers, and a generic title otherwise. The dialog is
	 * returned without being shown, so the caller must call show().
	 */
	public Dialog showMessageMenu(long clickUserId , List<String> actions){
		Dialog dialog = new BaseDialog(this);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(R.layout.common_dialog_generic);
		
		LinearLayout contentLayout = (LinearLayout) dialog.findViewById(R.id.dialog_layout_content);
		TextView tvTitle =  (TextView) dialog.findViewById(R.id.dialog_tv_title);
		OlUser olUser = onlineUsers.get(clickUserId);
		if(olUser == null)
			tvTitle.setText(getResources().getString(R.string.msg_action_title));
		else
			tvTitle.setText(olUser.name);
		// Replaces the generic dialog's content with a simple list layout that is inflated without
		// a parent.
		contentLayout.removeAllViews();
		View dialogItem = LayoutInflater.from(this).inflate(R.layout.include_dialog_simplelist, null);
		contentLayout.addView(dialogItem);
			
		ListView items = (ListView) contentLayout.findViewById(R.id.list_view);
		items.setAdapter(new StringListAdapter(this , actions));
		items.setOnItemClickListener(new ChatMemberItemClickListener(this, actions,
				clickUserId, olUser, dialog));
		return dialog;
	}
}
