/*
 * Backs a one-to-one chat list: each Message is wrapped in a ChatMessageItem and appended, or for
 * older history prepended, to items, with a date header row inserted whenever a message starts a
 * new time group. getView inflates one layout per viewType, caches its child views in a
 * MessageViewHolder, and binds text, images, voice clips and map thumbnails. The listeners it
 * attaches call back into showImages, showMap and toggleVoice. lastMessage is shared by the three
 * add methods and decides where headers go. Voice playback state lives on the holder, so getView
 * resets it when a row is reused for another item.
 */
package me.zalvidex.chat;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import me.zalvidex.ChatP2PActivity;
import me.zalvidex.MapViewActivity;
import me.zalvidex.R;
import me.zalvidex.ZzlApp;
import me.zalvidex.db.ChatDatabaseHelper;
import me.zalvidex.cpt.AudioRecorder;
import me.zalvidex.cpt.EmojiTextView;
import me.zalvidex.cpt.ImagePagerActivity;
import me.zalvidex.info.Message;
import me.zalvidex.info.OlUser;
import me.zalvidex.info.User;
import me.zalvidex.utils.DateUtils;

public class ChatP2PAdapter extends BaseAdapter {
	
	/**
	 * Rows in display order, date headers included; prependMessages swaps in a new list rather
	 * than editing this one.
	 */
	List<ChatMessageItem> items = null;
	ChatP2PActivity activity = null;
	LayoutInflater inflater = null;
	protected ImageLoader imageLoader;
	protected DisplayImageOptions picOptions;
	protected DisplayImageOptions videoOptions;
	protected DisplayImageOptions mapOptions;
	protected DisplayImageOptions avatarOptions;
	private ChatDatabaseHelper dao = null;
	/**
	 * Message that opened the newest date group, null until the first message arrives. It moves
	 * only when a header is added, so each later message is compared with its group's first
	 * message, not with the message just before it.
	 */
	private Message lastMessage = null;
	/**
	 * 当前登录用户
	 */
	private User user;

	/**
	 * Peer shown on received rows; while it is null, received rows get no avatar load and no
	 * avatar click listener.
	 */
	OlUser olUser = null;

	ZzlApp app;

	/**
	 * Resolved once in the constructor: the action labels become long-press menu entries, and the
	 * time labels prefix header text in formatTime.
	 */
	public final String joinRoomSucc;
	public final String exitRoomSucc;
	public final String actionResend;
	public final String actionCopy;
	public final String actionDelete;
	public final String actionReport;
	public final String actionView;
	public final String actionPlay;
	public final String actionMap;
	public final String todayMorning;// 今天
	public final String todayAfternoon;// 下午
	public final String todayNight;// 晚上
	public final String yesterdayMorning;
	public final String yesterdayAfternoon;
	public final String yesterdayNight;

	public void setOlUser(OlUser olUser) {
		this.olUser = olUser;
	}

	/**
	 * dao comes from the application's chat session. initOptions runs last so the display options
	 * exist before getView uses them.
	 */
	public ChatP2PAdapter(ChatP2PActivity activity, ImageLoader imageLoader, User user, OlUser olUser) {
		this.activity = activity;
		this.items = new ArrayList<ChatMessageItem>();
		this.inflater = LayoutInflater.from(activity);
		this.imageLoader = imageLoader;
		this.app = (ZzlApp) activity.getApplicationContext();
		this.dao = app.getChatSession();
		this.user = user;
		this.olUser = olUser;
		this.joinRoomSucc = activity.getResources().getString(R.string.chat_join_room_succ);
		this.exitRoomSucc = activity.getResources().getString(R.string.chat_exit_room_succ);
		this.actionResend = activity.getResources().getString(R.string.msg_action_resend);
		this.actionCopy = activity.getResources().getString(R.string.msg_action_copy);
		this.actionDelete = activity.getResources().getString(R.string.msg_action_delete);
		this.actionReport = activity.getResources().getString(R.string.msg_action_report);
		this.actionView = activity.getResources().getString(R.string.msg_action_view);
		this.actionPlay = activity.getResources().getString(R.string.msg_action_play);
		this.actionMap = activity.getResources().getString(R.string.msg_action_map);
		this.todayMorning = activity.getResources().getString(R.string.str_today_morning);
		this.todayAfternoon = activity.getResources().getString(R.string.str_today_afternoon);
		this.todayNight = activity.getResources().getString(R.string.str_today_night);
		this.yesterdayMorning = activity.getResources().getString(R.string.str_yestoday_morning);
		this.yesterdayAfternoon = activity.getResources().getString(R.string.str_yestoday_afternoon);
		this.yesterdayNight = activity.getResources().getString(R.string.str_yestoday_night);

		initOptions();
	}

	/**
	 * A new listener is built on every bind with the menu entries for the row's current state, so
	 * a recycled view always gets a menu matching the message it now shows.
	 */
	private View.OnLongClickListener buildLongClickListener(final ChatMessageItem item, List<String> menuItems) {
		final Message message = item.message;
		return new P2PMessageLongClickListener(this, menuItems, message, item);
	}

	/**
	 * time is in epoch seconds. Boundaries at 00:00, 12:00 and 18:00 of today and yesterday are
	 * recomputed on each call and checked newest first, so the first match wins. Example: 13:05
	 * today fails the 18:00 check and passes 12:00, giving todayAfternoon + " 13:05". Anything
	 * before yesterday's 00:00 falls through to the yyyy-MM-dd HH:mm form, and times later than
	 * today still match todayNight.
	 */
	private String formatTime(int time) {

		String todayDate = DateUtils.formatNow("yyyyMMdd");

		int todayMorningTime = (int) (DateUtils.parseTime(todayDate + " 00:00:00",
				new String[] { "yyyyMMdd HH:mm:ss" }) / 1000);
		int todayAfternoonTime = (int) (DateUtils.parseTime(todayDate + " 12:00:00",
				new String[] { "yyyyMMdd HH:mm:ss" }) / 1000);
		int todayNightTime = (int) (DateUtils.parseTime(todayDate + " 18:00:00", new String[] { "yyyyMMdd HH:mm:ss" })
				/ 1000);

		String yesterdayDate = DateUtils.formatDate("yyyyMMdd", DateUtils.addDays(new Date(), -1));

		int yesterdayMorningTime = (int) (DateUtils.parseTime(yesterdayDate + " 00:00:00",
				new String[] { "yyyyMMdd HH:mm:ss" }) / 1000);
		int yesterdayAfternoonTime = (int) (DateUtils.parseTime(yesterdayDate + " 12:00:00",
				new String[] { "yyyyMMdd HH:mm:ss" }) / 1000);
		int yesterdayNightTime = (int) (DateUtils.parseTime(yesterdayDate + " 18:00:00",
				new String[] { "yyyyMMdd HH:mm:ss" }) / 1000);

		// 今天
		if (time >= todayNightTime) {
			return todayNight + DateUtils.formatEpochSeconds(time, new String[] { " HH:mm" });
		}
		if (time >= todayAfternoonTime) {
			return todayAfternoon + DateUtils.formatEpochSeconds(time, new String[] { " HH:mm" });
		}
		if (time >= todayMorningTime) {
			return todayMorning + DateUtils.formatEpochSeconds(time, new String[] { " HH:mm" });
		}
		// 昨天
		if (time >= yesterdayNightTime) {
			return yesterdayNight + DateUtils.formatEpochSeconds(time, new String[] { " HH:mm" });
		}
		if (time >= yesterdayAfternoonTime) {
			return yesterdayAfternoon + DateUtils.formatEpochSeconds(time, new String[] { " HH:mm" });
		}
		if (time >= yesterdayMorningTime) {
			return yesterdayMorning + DateUtils.formatEpochSeconds(time, new String[] { " HH:mm" });
		}
		return DateUtils.formatEpochSeconds(time, new String[] { "yyyy-MM-dd HH:mm" });
	}

	/**
	 * lg and lt are stored as integers scaled by one million, and dividing by 1E6 gives decimal
	 * degrees. Example: lg 116397000 and lt 39908000 give the marker "116.397,39.908", which fills
	 * the markers parameter of a static map image request.
	 */
	String buildMapUrl(int lg, int lt) {
		return MessageFormat
				.format("http://api.map.baidu.com/staticimage?markers={0}&zoom=15&width=216&height=135&markerStyles=-1,http%3A%2F%2Fstatic.example%2Flabel.png",
						new StringBuilder().append(lg / 1E6).append(",").append(lt / 1E6).toString());
	}

	private List<String> toList(String... arr) {
		return Arrays.asList(arr);
	}

	/**
	 * Each content kind gets its own placeholder for loading and for an empty URI; every option
	 * set caches both on disk and in memory.
	 */
	private void initOptions() {
		picOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.def_pic)
				.showImageForEmptyUri(R.drawable.def_pic_failure).cacheOnDisc().cacheInMemory().build();

		videoOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.def_vid)
				.showImageForEmptyUri(R.drawable.def_vid).cacheOnDisc().cacheInMemory().build();

		mapOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.def_map)
				.showImageForEmptyUri(R.drawable.def_map).cacheOnDisc().cacheInMemory().build();

		avatarOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.chat_user_header)
				.showImageForEmptyUri(R.drawable.chat_user_header).cacheOnDisc().cacheInMemory().build();
	}

	/**
	 * Status 0 shows the sent icon, 1 a running frame animation, and 2 the failed icon. Any other
	 * value leaves the current image in place.
	 */
	private void setStatusIcon(int status, ImageView iv) {
		switch (status) {
		case 0:
			iv.setImageResource(R.drawable.chat_status_send_succ);
			break;
		case 1:
			iv.setImageResource(R.anim.chat_status_sending);
			// The cast needs the resource to inflate as an AnimationDrawable; start() then runs
			// its frames.
			AnimationDrawable animationDrawable = (AnimationDrawable) iv.getDrawable();
			animationDrawable.start();
			break;
		case 2:
			iv.setImageResource(R.drawable.chat_status_send_failed);
			break;
		default:
			break;
		}
	}

	/**
	 * The progress text is visible only while status is 1.
	 */
	private void setStatusVisibility(int status, TextView tv) {
		switch (status) {
		case 0:
			tv.setVisibility(View.GONE);
			break;
		case 1:
			tv.setVisibility(View.VISIBLE);
			break;
		case 2:
			tv.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * A header row is a synthetic Message with tp 3 and only ct set, taken from the message that
	 * triggered it. It is wrapped like any other row.
	 */
	private void addDateHeader(List<ChatMessageItem> items, int createTime) {
		Message m = new Message();
		m.tp = 3;
		m.ct = createTime;
		ChatMessageItem item = ChatMessageItem.of(m, user.uid);

		items.add(item);
	}

	/**
	 * Appends one message, with a header before it when it is the first message or when
	 * isDifferentHour reports a change from the group's first message. Returns the message row,
	 * not the header.
	 */
	public ChatMessageItem addMessage(Message message) {
		if (lastMessage == null) {
			addDateHeader(items, message.ct);
			lastMessage = message;
		} else {
			if (DateUtils.isDifferentHour(lastMessage.ct, message.ct)) {
				// 显示时间
				addDateHeader(items, message.ct);
				lastMessage = message;
			}
		}

		ChatMessageItem item = ChatMessageItem.of(message, user.uid);
		items.add(item);
		return item;
	}

	/**
	 * Applies the same header rule as addMessage, in the order the messages are given.
	 */
	public void addMessages(List<Message> messages) {
		for (Message m : messages) {
			if (lastMessage == null) {// 第一条消息
				addDateHeader(items, m.ct);
				lastMessage = m;
			} else {
				if (DateUtils.isDifferentHour(lastMessage.ct, m.ct)) {
					// 显示新的日期
					addDateHeader(items, m.ct);
					lastMessage = m;
				}
			}

			ChatMessageItem item = ChatMessageItem.of(m, user.uid);
			items.add(item);
		}
	}

	/**
	 * Together with isEnabled returning false, this keeps rows from acting as selectable list
	 * items; taps reach only the listeners set on child views.
	 */
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	/**
	 * Builds the older messages into a fresh list and then appends the existing rows. Header
	 * decisions for them start from lastMessage, which afterwards goes back to the newest group
	 * for later appends. The items field is replaced rather than mutated.
	 */
	public void prependMessages(List<Message> messages) {
		List<ChatMessageItem> newList = new ArrayList<ChatMessageItem>();
		// newest is the group start from the existing rows. It is saved because the loop moves
		// lastMessage through the older groups.
		Message newest = lastMessage;

		for (Message m : messages) {
			if (lastMessage == null) {// 第一条消息
				addDateHeader(newList, m.ct);
				lastMessage = m;
			} else {
				if (DateUtils.isDifferentHour(lastMessage.ct, m.ct)) {
					// 显示新的日期
					addDateHeader(newList, m.ct);
					lastMessage = m;
				}
			}

			ChatMessageItem item = ChatMessageItem.of(m, user.uid);
			newList.add(item);
		}
		// If the adapter was empty, lastMessage keeps the last group started by the prepended
		// messages, and later appends continue from there.
		if (newest != null) {
			lastMessage = newest;
		}

		// Existing rows follow unchanged, with their headers as already built.
		for (ChatMessageItem item : items) {
			newList.add(item);
		}

		// As with the add methods, the list view shows the new rows only after
		// notifyDataSetChanged.
		items = newList;

	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// A header row returns the rowid of its synthetic Message.
		ChatMessageItem item = (ChatMessageItem) getItem(position);
		return item.message.rowid;
	}

	@Override
	public int getItemViewType(int position) {
		// Values must lie in 0 to getViewTypeCount()-1. The list hands back a convertView only for
		// a position of the same type, so the holder cached on it always matches this item's
		// layout.
		return ((ChatMessageItem) getItem(position)).viewType;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ChatMessageItem item = (ChatMessageItem) getItem(position);
		final Message message = item.message;

		final MessageViewHolder holder;
		// For a new row, the layout for this type is inflated and its children are looked up once.
		// Fields that a layout lacks stay null, and each bind case below uses only the fields its
		// own inflate case filled.
		if (convertView == null) {
			holder = new MessageViewHolder();
			switch (item.viewType) {
			case MessageViewTypes.RECEIVE_TEXT: {
				convertView = inflater.inflate(R.layout.chat_p2p_item_recevied_txt, null);
				holder.content = (EmojiTextView) convertView.findViewById(R.id.message);
				holder.miscText = (TextView) convertView.findViewById(R.id.message_misc);
				holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
				break;
			}
			case MessageViewTypes.RECEIVE_IMAGE: {
				convertView = inflater.inflate(R.layout.chat_p2p_item_recevied_img, null);
				holder.thumb = (ImageView) convertView.findViewById(R.id.message_img);
				holder.miscText = (TextView) convertView.findViewById(R.id.message_misc);
				holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
				break;
			}
			case MessageViewTypes.RECEIVE_VIDEO: {
				convertView = inflater.inflate(R.layout.chat_p2p_item_recevied_vid, null);
				holder.miscText = (TextView) convertView.findViewById(R.id.message_misc);
				holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
				break;
			}
			case MessageViewTypes.RECEIVE_VOICE: {
				convertView = inflater.inflate(R.layout.chat_p2p_item_recevied_voc, null);
				holder.voiceIcon = (ImageView) convertView.findViewById(R.id.message_voc);
				holder.miscText = (TextView) convertView.findViewById(R.id.message_misc);
				holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
				break;
			}
			case MessageViewTypes.RECEIVE_MAP: {
				convertView = inflater.inflate(R.layout.chat_p2p_item_recevied_loc, null);
				holder.thumb = (ImageView) convertView.findViewById(R.id.message_img);
				holder.miscText = (TextView) convertView.findViewById(R.id.message_misc);
				holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
				break;
			}
			case MessageViewTypes.SEND_TEXT: {
				convertView = inflater.inflate(R.layout.chat_p2p_item_send_txt, null);
				holder.content = (EmojiTextView) convertView.findViewById(R.id.message);
				holder.statusIcon = (ImageView) convertView.findViewById(R.id.message_status);
				holder.miscText = (TextView) convertView.findViewById(R.id.message_misc);
				holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
				break;
			}
			case MessageViewTypes.SEND_IMAGE: {
				convertView = inflater.inflate(R.layout.chat_p2p_item_send_img, null);
				holder.thumb = (ImageView) convertView.findViewById(R.id.message_img);
				holder.statusIcon = (ImageView) convertView.findViewById(R.id.message_status);
				holder.progressText = (TextView) convertView.findViewById(R.id.message_progress);
				holder.miscText = (TextView) convertView.findViewById(R.id.message_misc);
				holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
				break;
			}
			case MessageViewTypes.SEND_VIDEO: {
				convertView = inflater.inflate(R.layout.chat_p2p_item_send_img, null);
				holder.content = (EmojiTextView) convertView.findViewById(R.id.message);
				holder.statusIcon = (ImageView) convertView.findViewById(R.id.message_status);
				holder.miscText = (TextView) convertView.findViewById(R.id.message_misc);
				holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
				break;
			}
			case MessageViewTypes.SEND_VOICE: {
				convertView = inflater.inflate(R.layout.chat_p2p_item_send_voc, null);
				holder.voiceIcon = (ImageView) convertView.findViewById(R.id.message_voc);
				holder.statusIcon = (ImageView) convertView.findViewById(R.id.message_status);
				holder.miscText = (TextView) convertView.findViewById(R.id.message_misc);
				holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
				break;
			}
			case MessageViewTypes.SEND_MAP: {
				convertView = inflater.inflate(R.layout.chat_p2p_item_send_loc, null);
				holder.thumb = (ImageView) convertView.findViewById(R.id.message_img);
				holder.statusIcon = (ImageView) convertView.findViewById(R.id.message_status);
				holder.miscText = (TextView) convertView.findViewById(R.id.message_misc);
				holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
				break;
			}
			case MessageViewTypes.TIME_SEP: {
				convertView = inflater.inflate(R.layout.chat_item_date, null);
				holder.content = (EmojiTextView) convertView.findViewById(R.id.message);
				break;
			}
			}
			// The holder travels with the view, so a recycled view skips the lookups.
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();

			// A row given back for the same message keeps its voice and playback state. A row
			// reused for another message unlinks the old item, so that its later callbacks no
			// longer reach views now showing another message.
			if (holder.item != item) {
				if (holder.item != null) {
					holder.item.setHolder(null);
					holder.item = null;
				}
				// Playback state belongs to the row, so it is reset on reuse, its voice stopped and
				// its icon idle first; the next toggle then starts fresh.
				if (holder.player != null) {
					holder.player.stopPlaying();
				}
				// Only a row left mid-playback gets its icon reset. The idle icon is picked from
				// the new item's direction, which matches the row because reuse keeps the view
				// type.
				if (holder.playing) {
					holder.voiceIcon.setImageResource(item.outgoing ? R.drawable.chat_voice_send
							: R.drawable.chat_voice_receiver);
				}
				holder.playing = false;
				holder.player = null;
			}

		}

		item.setHolder(holder);

		// Binding runs on every call, for new and reused views alike, so each case sets the
		// content, images and listeners its row needs.
		switch (item.viewType) {
		case MessageViewTypes.RECEIVE_TEXT: {
			if (olUser != null) {
				loadAvatar(holder, olUser.photo);
				holder.avatar.setOnClickListener(avatarClickListener(olUser.uid));
			}
			holder.content.setEmojiText(message.s);
			holder.content
					.setOnLongClickListener(buildLongClickListener(item, toList(actionCopy, actionDelete, actionReport)));
			break;
		}
		case MessageViewTypes.RECEIVE_IMAGE: {
			if (olUser != null) {
				loadAvatar(holder, olUser.photo);
				holder.avatar.setOnClickListener(avatarClickListener(olUser.uid));
			}
			// The list loads the _m.jpg variant, and showImages swaps back to _l.jpg for the
			// full-screen pager. On a failed load, ImageFailListener puts the failure drawable in
			// place.
			String imgUrl = message.s.replace("_l.jpg", "_m.jpg");
			imageLoader.displayImage(imgUrl, holder.thumb, picOptions, new ImageFailListener(this, holder));
			holder.thumb.setOnClickListener(new P2PImageReceiverClickListener(this, message));
			holder.thumb.setOnLongClickListener(buildLongClickListener(item,
					toList(actionView, actionDelete, actionReport)));
			break;
		}
		case MessageViewTypes.RECEIVE_VIDEO: {
			if (olUser != null) {
				loadAvatar(holder, olUser.photo);
				holder.avatar.setOnClickListener(avatarClickListener(olUser.uid));
			}
			break;
		}

		case MessageViewTypes.RECEIVE_VOICE: {
			if (olUser != null) {
				loadAvatar(holder, olUser.photo);
				holder.avatar.setOnClickListener(avatarClickListener(olUser.uid));
			}
			// 文件名中 "/" 与 "_" 之间为语音秒数
			int firstIndex = message.s.lastIndexOf("/");
			int lastIndex = message.s.lastIndexOf("_");
			if (firstIndex != -1 && lastIndex != -1 && lastIndex > firstIndex) {
				// Example: "voice/7_x.amr" gives lastIndexOf("/") 5 and lastIndexOf("_") 7, so the
				// label reads 7". When the check fails the label is not set, and a reused row
				// keeps its old text.
				TextView voiceSec = ((TextView) convertView.findViewById(R.id.chat_voice_sec));
				voiceSec.setText(message.s.substring(firstIndex + 1, lastIndex) + '"');
			}

			// Click and long-click sit on the whole voice bubble, not only the icon.
			View rootView = convertView.findViewById(R.id.message_voc_layout);
			rootView.setOnClickListener(new P2PVoiceReceiverClickListener(this, holder, message));
			rootView.setOnLongClickListener(buildLongClickListener(item,
					toList(actionPlay, actionDelete, actionReport)));
			break;
		}
		case MessageViewTypes.RECEIVE_MAP: {
			if (olUser != null) {
				loadAvatar(holder, olUser.photo);
				holder.avatar.setOnClickListener(avatarClickListener(olUser.uid));
			}
			// A map is requested only when both coordinates are set (non-zero). Otherwise the
			// default map image is shown.
			if (message.lg != 0 && message.lt != 0) {
				String mapUrl = buildMapUrl(message.lg, message.lt);
				MapThumbRetryLoadListener listener = new MapThumbRetryLoadListener(this, holder, message);
				imageLoader.displayImage(mapUrl, holder.thumb, mapOptions, listener);
				holder.thumb.setOnClickListener(new P2PMapReceiverClickListener(this, message));
			} else {
				holder.thumb.setImageResource(R.drawable.def_map);
			}
			holder.thumb.setOnLongClickListener(buildLongClickListener(item,
					toList(actionMap, actionDelete, actionReport)));
			break;
		}
		case MessageViewTypes.SEND_TEXT: {
			loadAvatar(holder, user.photo);
			holder.content.setEmojiText(message.s);
			setStatusIcon(message.stStatus, holder.statusIcon);
			// Status 2 is the failed state that setStatusIcon marks with the failed icon; only
			// then is resend offered.
			if (message.stStatus == 2) {
				holder.content.setOnLongClickListener(buildLongClickListener(item,
						toList(actionResend, actionCopy, actionDelete)));
			} else {
				holder.content
						.setOnLongClickListener(buildLongClickListener(item, toList(actionCopy, actionDelete)));
			}
			break;
		}
		case MessageViewTypes.SEND_IMAGE: {
			loadAvatar(holder, user.photo);
			setStatusIcon(message.stStatus, holder.statusIcon);
			setStatusVisibility(message.stStatus, holder.progressText);
			String imgUrl = message.s;
			if (!imgUrl.startsWith("http")) {
				imgUrl = "file://" + message.s;
			}
			imgUrl = imgUrl.replace("_l.jpg", "_m.jpg");
			imageLoader.displayImage(imgUrl, holder.thumb, picOptions);
			holder.thumb.setOnClickListener(new P2PImageSenderClickListener(this, message));
			if (message.stStatus == 2) {
				holder.thumb.setOnLongClickListener(buildLongClickListener(item,
						toList(actionResend, actionView, actionDelete)));
			} else {
				holder.thumb.setOnLongClickListener(buildLongClickListener(item,
						toList(actionView, actionDelete)));
			}

			break;
		}
		case MessageViewTypes.SEND_VIDEO: {
			loadAvatar(holder, user.photo);
			holder.content.setEmojiText(message.s);
			setStatusIcon(message.stStatus, holder.statusIcon);
			break;
		}
		case MessageViewTypes.SEND_VOICE: {
			loadAvatar(holder, user.photo);
			setStatusIcon(message.stStatus, holder.statusIcon);
			TextView voiceSec = ((TextView) convertView.findViewById(R.id.chat_voice_sec));
			// Sent clips carry their length in duration, while received clips take their seconds
			// from the filename.
			voiceSec.setText(String.valueOf(message.duration) + '"');
			View rootView = convertView.findViewById(R.id.message_voc_layout);
			rootView.setOnClickListener(new P2PVoiceSenderClickListener(this, holder, message));

			if (message.stStatus == 2) {
				rootView.setOnLongClickListener(buildLongClickListener(item,
						toList(actionResend, actionPlay, actionDelete)));
			} else {
				rootView.setOnLongClickListener(buildLongClickListener(item, toList(actionPlay, actionDelete)));
			}
			break;
		}
		case MessageViewTypes.SEND_MAP: {
			loadAvatar(holder, user.photo);
			setStatusIcon(message.stStatus, holder.statusIcon);
			MapImageFallbackLoadListener listener = new MapImageFallbackLoadListener(this, holder, message);
			String mapUrl = buildMapUrl(message.lg, message.lt);
			imageLoader.displayImage(mapUrl, holder.thumb, mapOptions, listener);
			holder.thumb.setOnClickListener(new P2PMapSenderClickListener(this, message));

			if (message.stStatus == 2) {
				holder.thumb.setOnLongClickListener(buildLongClickListener(item,
						toList(actionResend, actionMap, actionDelete)));
			} else {
				holder.thumb.setOnLongClickListener(buildLongClickListener(item, toList(actionMap, actionDelete)));
			}

			break;
		}
		case MessageViewTypes.TIME_SEP: {
			// A header shows only the formatted time of the message that opened its group.
			holder.content.setEmojiText(formatTime(message.ct));
			break;
		}
		default:
			break;
		}

		return convertView;
	}

	/**
	 * Returns a new AvatarClickListener bound to uid on each bind.
	 */
	protected View.OnClickListener avatarClickListener(final long uid) {
		return new AvatarClickListener(this, uid);
	}

	void showImages(Message message) {
	
		// 图片列表
		List<Message> messages = this.dao.listMessagesByType(message.rid, 11, 0, 59,
				" and uid=" + message.uid + " and rowid>" + message.rowid);
		if (messages.size() >= 59) {

			messages.add(message);
		} else {

			messages.addAll(this.dao.listMessagesByType(message.rid, 11, 0, 60
					- messages.size(), " and uid=" + message.uid + " and  rowid<=" + message.rowid));
		}

		String[] urls = new String[messages.size()];
		int pagerIndex = 0;
		for (int j = messages.size() - 1, n = 0; j >= 0; j--, n++) {
			String url = messages.get(j).s;
			if (url.equals(message.s)) {
				pagerIndex = n;
			}
			urls[n] = url.startsWith("http") ? url : ("file://" + url);
			urls[n] = urls[n].replace("_m.jpg", "_l.jpg");
		}
		Intent intent = new Intent(activity, ImagePagerActivity.class);
		intent.putExtra("imgUrl", urls);
		intent.putExtra("pagerIndex", pagerIndex);

		activity.startActivity(intent);
	}

	final void showMap(Message message) {
		Intent intent = new Intent(activity, MapViewActivity.class);
		// lt and lg are passed in their stored integer form, not divided by 1E6.
		intent.putExtra("lt", message.lt);
		intent.putExtra("lg", message.lg);
		activity.startActivity(intent);
	}

	/**
	 * A null photo loads nothing and leaves the avatar as it was. A path not starting with the
	 * file server gets the file server prefixed, so "p/u_l.jpg" becomes the file server followed
	 * by "p/u_m.jpg".
	 */
	private void loadAvatar(MessageViewHolder holder, final String photo) {
		if (photo != null) {
			String tmpUrl = photo.replace("_l.jpg", "_m.jpg");
			if (!tmpUrl.startsWith(app.getFileServer())) {
				tmpUrl = app.getFileServer() + tmpUrl;
			}
			imageLoader.displayImage(tmpUrl, holder.avatar, avatarOptions, new HeaderImageLoadingListener(this, holder));
		}
	}

	/**
	 * Flips the holder between playing and idle. Starting creates a fresh player at full volume,
	 * swaps voiceIcon to the resPlay animation, and plays filename with a completion listener that
	 * holds resStop. Stopping shows resStop and stops the holder's player. With an empty filename,
	 * the animation starts and control then falls straight into the stop branch, so the row ends
	 * idle.
	 */
	void toggleVoice(MessageViewHolder holder, String filename, int resPlay, int resStop) {
		if (!holder.playing) {
			holder.playing = true;
			holder.player = AudioRecorder.newInstance();
			holder.player.setVolume(activity, 1.0f);
			// show playing animation
			holder.voiceIcon.setImageResource(resPlay);
			AnimationDrawable animationDrawable = (AnimationDrawable) holder.voiceIcon.getDrawable();
			animationDrawable.start();
			if (!TextUtils.isEmpty(filename)) {
				holder.player.play(new P2PVoicePlaybackCompletionListener(this, holder, resStop), filename);
				return;
			}
		}
		holder.playing = false;
		// change stop icon
		holder.voiceIcon.setImageResource(resStop);
		holder.player.stopPlaying();

	}

	@Override
	public int getViewTypeCount() {
		// Must exceed every viewType value, because getItemViewType returns those values directly.
		return 13;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}

}
