/*
 * Runs a one-to-one chat screen with the contact whose id arrives as the "sender" intent extra.
 * onCreate builds the header, the message list, the input bar, the plus menu and the emoji pager,
 * starts location updates, binds ChatService and starts an initial ChatP2PMessageLoadTask. Text,
 * image, voice and location sends all follow the same path: createMessage stamps the shared room,
 * user, time and coordinates, the chat session stores the message and returns its rowid, the
 * adapter shows it, and a P2PSendTask is executed for it. Helpers such as toggleActionPanel,
 * switchInputMode and the recording methods are package-visible, and each listener is constructed
 * with a reference to this activity.
 */
package me.zalvidex;

import org.apache.commons.lang3.StringUtils;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.KeyEvent;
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
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.zalvidex.chat.ChatMessageItem;
import me.zalvidex.chat.ChatP2PAdapter;
import me.zalvidex.chat.EmojiPagerAdapter;
import me.zalvidex.chat.MessageUtils;
import me.zalvidex.chat.P2PSendTask;
import me.zalvidex.cpt.AudioRecorder;
import me.zalvidex.cpt.MarqueeTextView;
import me.zalvidex.cpt.PhotoPickerActivity;
import me.zalvidex.cpt.xlist.PageController;
import me.zalvidex.cpt.xlist.XListViewImpl;
import me.zalvidex.info.Consts;
import me.zalvidex.info.Message;
import me.zalvidex.info.OlUser;
import me.zalvidex.service.ChatService;
import me.zalvidex.service.FyService;
import me.zalvidex.service.MessageListener;
import me.zalvidex.utils.DateUtils;
import me.zalvidex.utils.FileUtils;

public class ChatP2PActivity extends PhotoPickerActivity {
    private long roomId;
    private long userId;
    private String title ;
    private MarqueeTextView tipText;
    private View tipLayout ;
    XListViewImpl listView ;
    private Button sendButton;
    protected PageController pagination = new PageController(0, 20);
    ChatP2PAdapter adapter = null;

    Handler handler = new Handler();
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    public FyService fyService = null;
    public ChatService chatService = null;

    /**
     * Built in initMessageListener. It is added to chatService in onStart and removed in onStop,
     * but only when chatService is already non-null at that moment.
     */
    public MessageListener chatListener = null;
    /**
     * Contact id taken from the "sender" extra. A value of 0 makes initData finish the activity.
     * Every insertMessage call and every P2PSendTask receives this id.
     */
    long senderId ;
    OlUser chatUser ;
    boolean pendingLoad = false;
    List<Message> messages = new ArrayList<>();
    private Animation slideInAnimation;    //输入区动画
    private Animation slideOutAnimation;
    private ImageButton actionListButton;  //加号按钮
    private View actionsLayout;            //输入区view
    View maskLayout;
    private ImageButton imageButton;       //+号图片按钮
    private ImageButton locationButton;    //+号定位按钮
    private ImageButton emojiButton;     //+号表情按钮
    private ImageButton textButton;        //文本输入按钮
    private ImageButton voiceButton;       //声音按钮
    /**
     * Tracks whether actionsLayout is shown. Only toggleActionPanel flips it. A touch-down or an
     * arriving image closes the panel while it is true.
     */
    boolean actionsVisible = false;
    EditText inputBox;                   //输入文本框
    InputMethodManager inputMethodManager;
    private Button sendVoiceButton;      //声音按钮
    private LinearLayout emojiLayout;    //表情键盘
    AudioRecorder recorder ;
    /**
     * Set by startRecording to the voice directory plus the millisecond clock value. sendRecording
     * reads it back to check the file and send it.
     */
    private String voicePath;
    private View recorderMask;
    /**
     * Seven drawables indexed by volume level. Indexes 0 and 1 share the same drawable.
     * initInputViews fills volumeDrawables from this array in the same order and at the same
     * length.
     */
    static final int[] volumeIcons = new int[] {
            R.drawable.chat_recorder_volume_1,
            R.drawable.chat_recorder_volume_1,
            R.drawable.chat_recorder_volume_2,
            R.drawable.chat_recorder_volume_3,
            R.drawable.chat_recorder_volume_4,
            R.drawable.chat_recorder_volume_5,
            R.drawable.chat_recorder_volume_6
    };
    ImageView volumeImage;
    Drawable[] volumeDrawables = new Drawable[volumeIcons.length];
    ViewPager emojiPager;
    RadioButton[] emojiTabs = new RadioButton[2];
    private RadioGroup tabRadioGroup;
    private ImageView deleteImage;
    /**
     * Degrees multiplied by one million and stored as int. For example, 116.404 becomes 116404000,
     * which is well inside int range. Both stay 0 until a location is known, and sendLocation
     * treats 0 as not located yet.
     */
    int longitude,latitude ; //经度 纬度
    /**
     * Pixel height that setEmojiLayoutShown uses for the open emoji keyboard, computed once from
     * 200dp.
     */
    private int emojiLayoutHeight;

    /**
     * Armed by the first back press. While it is set, a second back press closes the screen.
     */
    private boolean exitPending = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_p2p);
        super.registerNetworkReceiver();
        // initData must run first because it sets senderId and chatUser. initHeader,
        // initMessageListener and initListView all read those fields.
        initData();
        initHeader();
        app.onChatCreate();
        initMessageListener() ;
        super.setCrop(false);
        super.setCropSize(640, 640);
        initListView();

        // initInputViews must run before initEmojiPager, because the EmojiPagerAdapter is handed
        // inputBox and inputBox is only looked up here.
        initInputViews() ;
        initEmojiPager() ;

        //初始化位置
        initLocation();
        // initLocation copies any already-known location into the coordinates before the location
        // client is started.
        startLocating();

        // Paired with unbindService in onDestroy, using the same serviceConnection instance.
        bindService(new Intent(this, ChatService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        new ChatP2PMessageLoadTask(this, true).execute();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        super.unregisterNetworkReceiver();
        app.onChatDestroy();
        // The location client is stopped only if it is running, mirroring the check in
        // startLocating.
        if (app.getLocationClient().isStarted()) {
            app.getLocationClient().stop() ;
        }
        unbindService(serviceConnection);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The first back press only shows a toast and arms exitPending. A back press while it
            // is armed calls finish().
            if (!exitPending) {
                Toast.makeText(this, R.string.chat_p2p_exit_back, Toast.LENGTH_SHORT).show();
                exitPending = true;
                return handled;
            }
            finish() ;
        }
        // Any key other than back clears the armed exit, so the next back press starts over with
        // the toast.
        resetExitPrompt();
        handled = super.onKeyDown(keyCode, event);
        return handled;
    }

    @Override
    protected void onStart(){
        super.onStart();
        // When chatService is still null here, no listener is added.
        if (chatService!=null)
            chatService.addMessageListener(chatListener);
    }
    @Override
    protected void onStop(){
        super.onStop();
        app.onChatStop();
        if (chatService!=null)
            chatService.removeMessageListener(chatListener);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        resetExitPrompt();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch-down anywhere the activity receives it closes an open plus-menu panel.
                if (actionsVisible) {
                    toggleActionPanel();
                }
                break;
        }
        return super.onTouchEvent(event);
    }


    //组装图片信息  发送
    @Override
    public void onImageReady(String photoPath) {
        // The panel is closed before sending. A null path means no image was produced, and nothing
        // is sent.
        if (this.actionsVisible) {
            this.toggleActionPanel();
        }
        if (photoPath != null) {
            sendImage(photoPath);
        }
    }
    @Override
    public String getLargeSuffix() {
        return "_l.jpg";
    }
    /**
     * Fills the values every outgoing message shares: the given type code, roomId (always -1 from
     * initData), the current user id, the current epoch seconds and the current scaled
     * coordinates. stStatus starts at 1 for every new message.
     */
    private Message createMessage(short type){
        Message message = new Message();
        message.tp=type ;
        message.rid=roomId ;
        message.uid=userId ;
        message.ct = DateUtils.currentEpochSeconds() ;
        message.lt=latitude;
        message.lg=longitude;
        message.stStatus=1 ;
        return message ;
    }
    private void sendAudio(String voicePath ,int voiceTime){
        // The network check comes before anything is stored, so offline sends leave no row and no
        // list entry.
        if(!isNetworkAvailable(this)){
            Toast.makeText(ChatP2PActivity.this,getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
        }else{
            Message message=createMessage((short)13) ;
            message.s = voicePath ;
            message.duration=voiceTime;
            // The message is stored first so that the returned rowid is already on it when the
            // adapter item and the P2PSendTask receive it.
            message.rowid=app.getChatSession().insertMessage(message,senderId);
            ChatMessageItem item = adapter.addMessage(message);
            adapter.notifyDataSetChanged();
            new P2PSendTask(this, adapter, item, senderId).execute();
        }
    }

    //发送声音
    void sendRecording(int voiceTime) {
        // Hides the recording overlay first. A recording is sent only if its file exists, holds
        // more than 10 bytes and has a voiceTime above 0. Otherwise an error toast appears; for
        // example, a 0-second recording is rejected.
        this.recorderMask.setVisibility(View.GONE);
        final File recFile = new File(voicePath);
        if (recFile.exists() && recFile.length()>10L && voiceTime > 0) {
            sendAudio(voicePath,voiceTime);
        } else {
            Toast.makeText(this, R.string.chat_voice_error, Toast.LENGTH_LONG).show();
        }
    }
    //发送图片
    private void sendImage(String photoPath) {
        if(!isNetworkAvailable(this)){
            Toast.makeText(ChatP2PActivity.this,getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
        }else{
            Message message=createMessage((short)11) ;
            message.s = photoPath ;
            message.rowid=app.getChatSession().insertMessage(message,senderId);

            ChatMessageItem item = adapter.addMessage(message);
            adapter.notifyDataSetChanged();
            new P2PSendTask(this, adapter, item, senderId).execute();
        }

    }

    private void initMessageListener() {
        //开启新消息处理
        chatListener = new ChatP2PMessageReceiver(this, roomId, senderId, MessageUtils.getLatestMessageId(app)) ;
    }

    private void initData() {
        // roomId is fixed at -1 for this screen, and createMessage copies it into every message.
        roomId=-1;
        senderId=getIntent().getLongExtra("sender", 0) ;
        if(senderId==0){
            // finish() only schedules closing, so onCreate still runs the remaining setup steps
            // after this.
            finish() ;
        }

        //获取联系人信息
        chatUser = app.getChatSession().getUser(senderId);
        userId=app.getCurrentUser().uid;
    }

    private void initHeader() {
        View backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(new ChatP2PFinishClickListener(this));
        Intent intent = getIntent();
        TextView tv = (TextView) findViewById(R.id.title_name);
        title = intent.getStringExtra("title");

        if (chatUser != null) {
            // The contact name goes into the title template only when the contact is known
            // locally.
            tv.setText(getString(R.string.chat_p2p_title,chatUser.name));
        }
        //标题提示
        tipLayout = findViewById(R.id.tip_layout);
        tipText = (MarqueeTextView) findViewById(R.id.tip_text) ;
        View closeTip = findViewById(R.id.tip_close);
        closeTip.setOnClickListener(new ChatP2PTipCloseClickListener(this));
    }

    private void initLocation(){
        BDLocation location = app.getLocation();
        if (location != null) {
            // Scales degrees to int micro-degrees. For example, 39.915 becomes 39915000.
            longitude = (int)(location.getLongitude()*1e6);
            latitude =(int)(location.getLatitude()*1e6);
        }
        // Installs this screen's location callback on the app, so later location updates arrive
        // here.
        app.setLocationListener(new ChatP2PLocationCallback(this));
    }

    private void initListView() {
        listView = (XListViewImpl) findViewById(R.id.list_view);
        //只是允许下啦刷新
        listView.setPullLoadEnable(false);
        adapter = new ChatP2PAdapter(this,this.imageLoader,app.getCurrentUser(), chatUser);
        // An unknown contact is fetched by a load task. A known contact is saved back to the chat
        // session's contacts.
        if (chatUser == null) {
            new ChatP2PUserLoadTask(this).execute() ;
        } else {
            app.getChatSession().saveContact(this.chatUser);
        }
        listView.setAdapter(adapter);
        listView.setXListViewListener(new ChatP2PPullRefreshListener(this));
        listView.setOnTouchListener(new ChatP2PTouchHideListener(this));
        listView.setOnItemLongClickListener(new ChatP2PNoOpLongClickListener(this)) ;
        listView.setOnScrollListener(new ChatP2PScrollListener(this)) ;
    }
    private void initInputViews() {
        this.emojiLayout = (LinearLayout) findViewById(R.id.emoji_layout);
        // Converts 200dp to pixels for the current screen. At density 3.0 this gives 600 pixels.
        this.emojiLayoutHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics());
        inputBox = (EditText)findViewById(R.id.input_box);
        inputBox.addTextChangedListener(new ChatP2PTextWatcher(this)) ;
        inputMethodManager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Keeps the soft keyboard closed when the screen first opens.
        inputMethodManager.hideSoftInputFromWindow(inputBox.getWindowToken(), 0);
        this.inputBox.setOnTouchListener(new ChatP2PInputTouchListener(this));
        this.sendButton = (Button) findViewById(R.id.send);
        this.sendButton.setOnClickListener(new ChatP2PSendClickListener(this));
        this.slideInAnimation = AnimationUtils.loadAnimation(this,R.anim.translate_x_in);
        this.slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.translate_x_out);
        this.actionListButton = (ImageButton) findViewById(R.id.chat_act_list);
        this.actionsLayout = findViewById(R.id.input_actions_layout);
        this.maskLayout = findViewById(R.id.mask_layout);
        this.maskLayout.setOnClickListener(new ChatP2PHideBarClickListener(this)) ;
        this.actionListButton.setOnClickListener(new ChatP2PToggleClickListener(this));

        //+号菜单按钮区域
        this.imageButton = (ImageButton) findViewById(R.id.chat_action_image);
        this.imageButton.setOnClickListener(new ChatP2PImageClickListener(this));
        this.emojiButton = (ImageButton) findViewById(R.id.chat_action_emoji);
        this.emojiButton.setOnClickListener(new ChatP2PEmojiClickListener(this));
        this.locationButton = (ImageButton) findViewById(R.id.chat_action_location);
        this.locationButton.setOnClickListener(new ChatP2PLocateClickListener(this));

        //输入区域
        this.textButton = (ImageButton) findViewById(R.id.chat_act_text);
        this.textButton.setOnClickListener(new ChatP2PShowKeyboardClickListener(this));
        this.voiceButton=(ImageButton) findViewById(R.id.chat_act_voice);
        this.sendVoiceButton = (Button) findViewById(R.id.send_voice) ;
        this.voiceButton.setOnClickListener(new ChatP2PVoiceClickListener(this));

        this.volumeImage = (ImageView)findViewById(R.id.recorder_volume);
        // All volume drawables are loaded once here, so volume updates can index volumeDrawables
        // without loading resources.
        for(int i = 0 ;i <volumeIcons.length;i++) {
            volumeDrawables[i] = getResources().getDrawable(volumeIcons[i]);
        }
        this.recorderMask = findViewById(R.id.mask_recorder) ;
        // A click listener on the recording overlay keeps its clicks from reaching the views
        // behind it.
        this.recorderMask.setOnClickListener(new ChatP2PNoOpClickListener(this));
        this.sendVoiceButton.setOnTouchListener(new ChatP2PVoiceTouchListener(this));
    }

    private void initEmojiPager() {
        this.emojiPager = (ViewPager) findViewById(R.id.slidetab_pager) ;
        emojiPager.setAdapter(new EmojiPagerAdapter(this,inputBox)) ;
        this.tabRadioGroup = (RadioGroup)findViewById(R.id.slidetab_radio_group);
        this.emojiTabs[0] = (RadioButton)findViewById(R.id.emoji1);
        this.emojiTabs[1] = (RadioButton)findViewById(R.id.emoji2);
        this.deleteImage = (ImageView) findViewById(R.id.btn_del) ;
        this.deleteImage.setOnClickListener(new ChatP2PBackspaceClickListener(this));
        this.tabRadioGroup.setOnCheckedChangeListener(new ChatP2PTabCheckedListener(this));
        this.emojiPager.setOnPageChangeListener(new ChatP2PPageChangeListener(this));
        // The pager and the tab group both start on the first emoji page, so the two stay in step.
        emojiPager.setCurrentItem(0) ;
        emojiTabs[0].setChecked(true) ;
    }

    /**
     * Shows or hides the plus-menu panel together with maskLayout, and keeps actionsVisible in
     * step with the panel.
     */
    final void toggleActionPanel() {
        if (actionsVisible ){
            actionsLayout.startAnimation(slideOutAnimation);
            // The slide-out animation is started before the panel is set to GONE.
            actionsLayout.setVisibility(View.GONE);
            if (maskLayout.getVisibility() == View.VISIBLE)
                this.maskLayout.setVisibility(View.GONE);
            this.actionsVisible = false;
        }else {
            this.maskLayout.setVisibility(View.VISIBLE);
            this.actionsLayout.setVisibility(View.VISIBLE);
            // The panel is brought to the front before its slide-in so that it draws above sibling
            // views.
            this.actionsLayout.bringToFront();
            this.actionsLayout.startAnimation(slideInAnimation);
            this.actionsVisible = true;
        }
    }

    /**
     * When true, shows the voice send button and the text-mode button and hides the text box, send
     * button and voice button. When false, it does the reverse.
     */
    final void switchInputMode(boolean sayMode) {
        if (sayMode){
            this.inputBox.setVisibility(View.GONE);
            this.sendButton.setVisibility(View.GONE);
            this.voiceButton.setVisibility(View.GONE);
            this.textButton.setVisibility(View.VISIBLE) ;
            this.sendVoiceButton.setVisibility(View.VISIBLE);
        }else {
            this.inputBox.setVisibility(View.VISIBLE);
            this.sendButton.setVisibility(View.VISIBLE);
            this.voiceButton.setVisibility(View.VISIBLE);
            this.textButton.setVisibility(View.GONE) ;
            this.sendVoiceButton.setVisibility(View.GONE);
        }
    }

    final void startRecording() {
        recorderMask.setVisibility(View.VISIBLE);
        // The voice directory is created if needed before the file path is built.
        FileUtils.ensureDirectory(Consts.ZZL_POST_VOICE_PATH);
        recorder = AudioRecorder.getInstance();
        // The file name is the millisecond clock value, so recordings started in different
        // milliseconds get different files.
        voicePath = Consts.ZZL_POST_VOICE_PATH +System.currentTimeMillis();
        recorder.startRecording(new File(voicePath), 30, new ChatP2PVoiceRecordCallback(this));
    }

    final void stopRecording(){
        // The null guard makes a second stop call do nothing. The value returned by stopRecording
        // is passed to sendRecording as the voice time.
        if (recorder!=null){
            sendRecording(recorder.stopRecording());
            recorder = null;
        }
    }

    /**
     * Works by changing the layout height rather than the visibility. Nothing is done when the
     * measured height already matches the request: a height of 0 counts as hidden, and any height
     * above 0 counts as shown.
     */
    final void setEmojiLayoutShown(boolean shown) {
        if (!shown && this.emojiLayout.getHeight()>0) {
            this.emojiLayout.getLayoutParams().height = 0;
            this.emojiLayout.invalidate();
            // requestLayout is needed for the changed height to take effect.
            this.emojiLayout.requestLayout();
            return;
        }
        if (shown && this.emojiLayout.getHeight()==0) {
            this.emojiLayout.getLayoutParams().height = emojiLayoutHeight;
            this.emojiLayout.invalidate();
            this.emojiLayout.requestLayout();
            return;
        }
    }

    final void setTipVisible(boolean shown) {
        if (shown) {
            // The push-in and push-out animations are attached to the tip layout before its
            // visibility changes.
            Animation animation = AnimationUtils.loadAnimation(ChatP2PActivity.this, R.anim.push_right_in);
            tipLayout.setAnimation(animation);
            this.tipLayout.setVisibility(View.VISIBLE);
        } else {
            Animation animation = AnimationUtils.loadAnimation(ChatP2PActivity.this, R.anim.push_right_out);
            tipLayout.setAnimation(animation);
            this.tipLayout.setVisibility(View.GONE);
        }
    }

    final void resetExitPrompt() {
        // Called on touches and on non-back keys, so only two consecutive back presses close the
        // screen.
        if (this.exitPending) {
            this.exitPending = false;
        }
    }

    final void setListBottomStacked(boolean stacked) {
        // The transcript mode serves as the state flag. Stacking and always-scroll are switched
        // together, and only when the current mode differs from the request.
        if (!stacked && listView.getTranscriptMode() == ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL){
            listView.setStackFromBottom(false);
            listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        } else if (stacked && listView.getTranscriptMode() != ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL) {
            listView.setStackFromBottom(true);
            listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        }
    }


    //发送文本消息
    final void sendText(){
        // Requires the network first. When offline, the typed text stays in the box.
        if(!isNetworkAvailable(this)){
            Toast.makeText(ChatP2PActivity.this,getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
        }else{
            String msg = this.inputBox.getText().toString();
            // isBlank rejects empty and whitespace-only text such as "   ", showing the
            // empty-message toast instead of sending.
            if (!StringUtils.isBlank(msg)) {
                Message message=createMessage((short)10) ;
                message.s = msg ;
                //存储数据库 并获取rowid
                message.rowid=app.getChatSession().insertMessage(message,senderId);
                //添加到消息集合
                ChatMessageItem item = adapter.addMessage(message);
                adapter.notifyDataSetChanged();
                // The box is cleared only after the message has been stored and added to the list.
                inputBox.setText("");    //发送完成 清空
                new P2PSendTask(this, adapter, item, senderId).execute();
            } else {
                Toast.makeText(ChatP2PActivity.this, R.string.chat_msg_isnull, Toast.LENGTH_SHORT).show();
            }

        }

    }

    //发送位置
    final void sendLocation(){
        if(!isNetworkAvailable(this)){
            Toast.makeText(ChatP2PActivity.this,getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
        }else if(latitude!=0 && longitude!=0){
            Message message=createMessage((short)14) ;
            message.s = "";
            message.rowid=app.getChatSession().insertMessage(message,senderId);
            ChatMessageItem item = adapter.addMessage(message);
            adapter.notifyDataSetChanged();
            new P2PSendTask(this, adapter, item, senderId).execute();
        }else{
            Toast.makeText(ChatP2PActivity.this,getString(R.string.gps_locate_ing),Toast.LENGTH_SHORT).show();
        }
    }
    private void startLocating(){
        // The location client is started only if it is not already running.
        if (!app.getLocationClient().isStarted()){
            app.getLocationClient().start() ;
        }
    }
    /**
     * Built when the field is initialised with this activity, and passed to both bindService and
     * unbindService.
     */
    public ServiceConnection serviceConnection = new ChatP2PServiceConnection(this) ;

}
