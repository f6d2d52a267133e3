/*
 * Holds process-wide state shared by the app's screens and services. onCreate builds the "zzl"
 * preferences, the ApiClient, the time texts, the image loader, the location client with its
 * GpsListener and the map manager, so every getter relies on it having run. The pref helpers
 * commit each write at once. The logged-in user is kept in memory and as JSON under "fy.user".
 * Unread, online and notice counts are plain fields that callers set and read.
 */
package me.zalvidex;

import android.app.Application;
import android.content.SharedPreferences;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.BMapManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import me.zalvidex.api.ApiClient;
import me.zalvidex.api.JsonUtil;
import me.zalvidex.db.ChatDatabaseHelper;
import me.zalvidex.info.Poi;
import me.zalvidex.info.User;
import me.zalvidex.utils.TimeUnits;

/**
 * The application: the logged-in user, the server client, the settings, the device location
 * and the state the screens share.
 */
public class ZzlApp extends Application {

	/**
	 * Name of the SharedPreferences file that every pref helper reads and writes.
	 */
	static final String PREFS = "zzl";
	/**
	 * Key holding the logged-in user as JSON; logout removes it.
	 */
	static final String PREF_USER = "fy.user";

	int counter;						// 连续定位失败次数
	/**
	 * Set by requestLocation or setLocationListener, and null again after clearLocationListener.
	 */
	GpsCallback locationListener;
	LocationClient locationClient;
	BDLocation location;				// 最近一次定位

	private SharedPreferences prefs;
	private ApiClient client;
	private User user;
	/**
	 * Set through setChatSession; logout sets it back to null.
	 */
	private ChatDatabaseHelper chatSession;
	private TimeUnits timeTexts;
	/**
	 * Starts as the empty string rather than null, so joining it to a path never yields the text
	 * "null".
	 */
	private String fileServer = "";
	private BMapManager mapManager;
	private Poi poi;
	private int poiIndex;				// 0:当前地点 1:当前城市
	private boolean chatting;
	private int rounds;
	/**
	 * Maps a room id to its online count; a room that was never set reads as 0.
	 */
	private final Map<Long, Integer> onlineCounts = new HashMap<Long, Integer>();
	/**
	 * A concurrent map, so hasUnread can iterate it while entries are put without a
	 * ConcurrentModificationException.
	 */
	private final Map<Long, Integer> unreadCounts = new ConcurrentHashMap<Long, Integer>();	// 房间未读数
	private boolean p2pChatShown;		// 私聊界面在前台
	/**
	 * A set, so blocking the same uid twice keeps a single entry.
	 */
	private final Set<Long> blockedUsers = new HashSet<Long>();
	private int footprintNotifyCount;
	private int tiebaPostNotifyCount;
	private int tiebaReplyNotifyCount;
	private MainActivity mainActivity;

	@Override
	public void onCreate() {
		super.onCreate();
		// Private mode keeps the preferences file readable only by this app.
		prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
		client = new ApiClient("zzl");
		timeTexts = new TimeUnits(this);
		// ImageLoader is a process singleton, and it must be initialized here before any screen
		// loads an image through it.
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
				.imageDownloader(new AssetImageDownloader(this, this)).build());
		locationClient = new LocationClient(this);
		// The listener is registered only once, here; requestLocation only swaps the callback and
		// starts the client.
		locationClient.registerLocationListener(new GpsListener(this));
		// HomeActivity, the first tab, starts it before any map screen opens.
		mapManager = new BMapManager(this);
	}

	public ApiClient getClient() {
		return client;
	}

	// 用户 ------------------
	public User getCurrentUser() {
		// Null before saveUser is called and after logout.
		return user;
	}

	/**
	 * Keeps the user as the logged-in one, also across launches ("fy.user").
	 */
	public void saveUser(User user) {
		this.user = user;
		// Serialized with JsonUtil, so only User's public and package-private instance fields are
		// stored.
		putStringPref(PREF_USER, JsonUtil.toJson(user));
	}

	/**
	 * Takes a newer copy of the logged-in user's profile; the login token is kept.
	 */
	public void updateLoginUser(User user) {
		// Example: a profile fetch returns a User whose token is null; the current token is copied
		// onto that object before it is saved. A user that carries its own token keeps it.
		if (user.token == null && this.user != null)
			user.token = this.user.token;
		saveUser(user);
	}

	/**
	 * Users the logged-in user has blocked (user.BlockUserTask).
	 */
	public void addBlockedUser(Long uid) {
		blockedUsers.add(uid);
	}

	/**
	 * Drops the saved login and the user's chat store.
	 */
	public void logout() {
		// Memory is cleared first, then the saved JSON is removed with a synchronous commit;
		// blocked users, counts and the location are left as they are.
		user = null;
		chatSession = null;
		prefs.edit().remove(PREF_USER).commit();
	}

	public ChatDatabaseHelper getChatSession() {
		return chatSession;
	}

	public void setChatSession(ChatDatabaseHelper chatSession) {
		this.chatSession = chatSession;
	}

	public TimeUnits getTimeTexts() {
		return timeTexts;
	}

	// 文件服务器 ------------------
	public String getFileServer() {
		return fileServer;
	}

	public void setFileServer(String fileServer) {
		this.fileServer = fileServer;
	}

	// 设置 ------------------
	public String getStringPref(String key) {
		// A missing key reads as the empty string.
		return getStringPref(key, "");
	}

	public String getStringPref(String key, String def) {
		return prefs.getString(key, def);
	}

	public void putStringPref(String key, String value) {
		// commit writes synchronously and blocks the calling thread until the file is written;
		// putIntPref does the same.
		prefs.edit().putString(key, value).commit();
	}

	public int getIntPref(String key, int def) {
		return prefs.getInt(key, def);
	}

	public void putIntPref(String key, int value) {
		prefs.edit().putInt(key, value).commit();
	}

	// 定位 ------------------
	public BDLocation getLocation() {
		// The most recent fix held in the location field; null until one is stored.
		return location;
	}

	public LocationClient getLocationClient() {
		return locationClient;
	}

	public void setLocationListener(GpsCallback listener) {
		locationListener = listener;
	}

	public void clearLocationListener() {
		locationListener = null;
	}

	/**
	 * One fix for callback: it gets the result once the client has it.
	 */
	public void requestLocation(GpsCallback callback) {
		// The new callback replaces any earlier one, so only the latest requester is kept.
		setLocationListener(callback);
		locationClient.start();
	}

	public BMapManager getMapManager() {
		return mapManager;
	}

	public void setMapManager(BMapManager mapManager) {
		this.mapManager = mapManager;
	}

	// 当前地点 ------------------
	public Poi getPoi() {
		return poi;
	}

	public void setPoi(Poi poi) {
		this.poi = poi;
	}

	public int getPoiIndex() {
		return poiIndex;
	}

	public void setPoiIndex(int poiIndex) {
		this.poiIndex = poiIndex;
	}

	public void setChatting(boolean chatting) {
		this.chatting = chatting;
	}

	// 提醒 ------------------
	/**
	 * Unread messages of the rooms (private ones are the rounds).
	 */
	public boolean hasUnread() {
		// Example: the counts {room 1: 0, room 2: 3} return true at room 2. An empty map, all
		// zeros or only negative counts return false.
		for (int count : unreadCounts.values()) {
			if (count > 0)
				return true;
		}
		return false;
	}

	public int getRounds() {
		return rounds;
	}

	public void setRounds(int rounds) {
		this.rounds = rounds;
	}

	public void setOnlineCount(long rid, int count) {
		onlineCounts.put(rid, count);
	}

	public int getOnlineCount(long rid) {
		Integer count = onlineCounts.get(rid);
		// A missing room gives 0 rather than null, so callers can do arithmetic on the result at
		// once.
		return count == null ? 0 : count;
	}

	public void setUnreadCount(long rid, int count) {
		unreadCounts.put(rid, count);
	}

	public int getUnreadCount(long rid) {
		Integer count = unreadCounts.get(rid);
		return count == null ? 0 : count;
	}

	// 私聊界面 ------------------
	public void onChatCreate() {
		// p2pChatShown stays true from onChatCreate until onChatStop or onChatDestroy.
		p2pChatShown = true;
	}

	public void onChatStop() {
		p2pChatShown = false;
	}

	public void onChatDestroy() {
		p2pChatShown = false;
	}

	public int getFootprintNotifyCount() {
		return footprintNotifyCount;
	}

	public void setFootprintNotifyCount(int count) {
		footprintNotifyCount = count;
	}

	public int getTiebaPostNotifyCount() {
		return tiebaPostNotifyCount;
	}

	public void setTiebaPostNotifyCount(int count) {
		tiebaPostNotifyCount = count;
	}

	public int getTiebaReplyNotifyCount() {
		return tiebaReplyNotifyCount;
	}

	public void setTiebaReplyNotifyCount(int count) {
		tiebaReplyNotifyCount = count;
	}

	/**
	 * Lets the services refresh the tab badges.
	 */
	public void setMainActivity(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	public MainActivity getMainActivity() {
		// Null until setMainActivity is called.
		return mainActivity;
	}
}
