/*
 * Backs a chat room list view by keeping an ordered list of ChatMessageItem rows and turning each
 * row into a layout chosen by its view type. A time separator row goes before the first message,
 * and before any later message that DateUtils.isDifferentHour sets apart from the message that
 * opened the previous separator. Messages enter through addMessages, prependMessages,
 * appendMessage or addMessageAndLoad, and each of these changes the item list while holding that
 * list as a lock. All of them except appendMessage then resolve sender and receiver ids through
 * the shared user map, the chat database and, for ids still missing, a background load task.
 * getView binds text, images, voice playback, status icons and receiver labels, while subclasses
 * supply the avatar, message and long-click listeners through the three abstract factory methods.
 */
package me.zalvidex.chat;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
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
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import me.zalvidex.MapViewActivity;
import me.zalvidex.R;
import me.zalvidex.ZzlApp;
import me.zalvidex.cpt.AudioRecorder;
import me.zalvidex.cpt.EmojiTextView;
import me.zalvidex.cpt.ImagePagerActivity;
import me.zalvidex.db.ChatDatabaseHelper;
import me.zalvidex.info.Message;
import me.zalvidex.info.OlUser;
import me.zalvidex.info.User;
import me.zalvidex.api.JsonUtil;
import me.zalvidex.utils.DateUtils;
import me.zalvidex.utils.FileUtils;

/**
 * Abstract base: a subclass decides what the avatar, message and long-click menus do by returning
 * listeners from the three factory methods. The list handling, separator logic and row binding all
 * come from here.
 */
public abstract class ChatMessageAdapter extends BaseAdapter {

    // image options
    protected DisplayImageOptions optionsPic;
    protected DisplayImageOptions optionsVideo;
    protected DisplayImageOptions optionsMap;
    protected DisplayImageOptions optionsAvatar;

    /**
     * Hosting activity, used to read resources and colors, set playback volume and start the image
     * pager and map screens.
     */
    private Activity activity = null;
    protected LayoutInflater inflater = null;
    /**
     * Rows in display order, time separators included. The list object is also the lock for every
     * change and for the scans in getFirstMessageId and getImageMessages, so it must never be
     * replaced, only cleared and refilled.
     */
    protected List<ChatMessageItem> items = null;
    /**
     * Database helper taken from the application's chat session. loadUsers reads users missing
     * from userMap out of it and writes users already in the map back to it.
     */
    protected ChatDatabaseHelper userCache = null;

    protected ImageLoader imageLoader;
    protected ZzlApp app;

    /**
     * Message that opened the most recent time separator, not necessarily the last message added;
     * each new message is compared against it to decide whether a new separator is due. It is null
     * until the first message arrives, and that null forces a separator.
     */
    protected Message lastMessage = null;

    protected User currentUser;

    /**
     * Uid-to-user map supplied by the caller and filled here from the database. getUserName and
     * loadAvatar read only this map, so a user absent from it shows an empty name and no loaded
     * avatar until the map is filled and the list redrawn.
     */
    protected ConcurrentHashMap<Long, OlUser> userMap = null;

    /**
     * Formatted in getView with MessageFormat and a single argument: the joining user's parsed
     * name, or the exit message's own text.
     */
    public final String joinRoomText;
    public final String exitRoomText;

    /**
     * Menu labels handed to the listener factories as the list of actions a row or name offers.
     */
    public final String resendText;
    public final String copyText;
    public final String reportText;
    public final String viewText;
    public final String playText;
    public final String mapText;

    public final String replyText;
    public final String profileText;
    public final String chatText;
    public final String replyAvatarText;
    public final String blockText;

    /**
     * Captions set on the misc text of sent rows: sendingText for stStatus 1, sendSuccessText for
     * 0 and sendFailText for 2.
     */
    public final String sendingText;
    public final String sendSuccessText;
    public final String sendFailText;

    /**
     * Prefixes that formatTime puts before the formatted clock time when a timestamp falls into
     * the matching part of today or yesterday.
     */
    public final String todayMorningText;
    public final String todayAfternoonText;
    public final String todayNightText;
    public final String yesterdayMorningText;
    public final String yesterdayAfternoonText;
    public final String yesterdayNightText;

    /**
     * Resolves every label string once, so binding a row never looks them up again; the item list
     * starts empty and lastMessage starts null.
     */
    public ChatMessageAdapter(Activity activity, ImageLoader imageLoader,
            User me, ConcurrentHashMap<Long, OlUser> userMap) {

        this.activity = activity;
        this.items = new ArrayList<>();
        this.inflater = LayoutInflater.from(activity);
        this.imageLoader = imageLoader;
        // The cast requires the application object to be a ZzlApp, which also supplies the file
        // server prefix used for every image URL built here.
        this.app = (ZzlApp) activity.getApplicationContext();
        this.userCache = app.getChatSession();
        this.currentUser = me;
        this.userMap = userMap;

        // init string
        Resources res = activity.getResources();
        joinRoomText = res.getString(R.string.chat_join_room_succ);
        exitRoomText = res.getString(R.string.chat_exit_room_succ);
        resendText = res.getString(R.string.msg_action_resend);
        copyText = res.getString(R.string.msg_action_copy);
        reportText = res.getString(R.string.msg_action_report);
        viewText = res.getString(R.string.msg_action_view);
        playText = res.getString(R.string.msg_action_play);
        mapText = res.getString(R.string.msg_action_map);
        replyText = res.getString(R.string.msg_action_reply);
        profileText = res.getString(R.string.avatar_action_profile);
        chatText = res.getString(R.string.avatar_action_chat);
        replyAvatarText = res.getString(R.string.avatar_action_reply);
        blockText = res.getString(R.string.avatar_action_block);
        sendingText = res.getString(R.string.chat_send_ing);
        sendSuccessText = res.getString(R.string.chat_send_succ);
        sendFailText = res.getString(R.string.chat_send_fail);
        todayMorningText = res.getString(R.string.str_today_morning);
        todayAfternoonText = res.getString(R.string.str_today_afternoon);
        todayNightText = res.getString(R.string.str_today_night);
        yesterdayMorningText = res.getString(R.string.str_yestoday_morning);
        yesterdayAfternoonText = res.getString(R.string.str_yestoday_afternoon);
        yesterdayNightText = res.getString(R.string.str_yestoday_night);

        // Builds the four image option sets last; they are read only when rows are bound.
        initDisplayOptions();
    }

    /**
     * Appends a synthetic row for a time marker: a fresh Message with tp 3 and only the creation
     * time set, wrapped with the current uid like any other row. getFirstMessageId relies on tp 3
     * to skip these rows.
     */
    private void addTimeSeparator(List<ChatMessageItem> list, int ct) {
        Message time = new Message();
        time.tp = 3;
        time.ct = ct;

        list.add(ChatMessageItem.of(time, currentUser.uid));
    }

    /**
     * Appends a page of messages at the end. With noNotice true, messages with tp 0 or 1 are
     * dropped before the separator check, so they neither show nor open a separator. User lookup
     * afterwards still receives the whole list, dropped messages included, and runs outside the
     * lock.
     */
    public void addMessages(List<Message> list, boolean noNotice) {
        synchronized (items) {
            for (Message m : list) {
                // filter
                if (noNotice
                        && (m.tp == 0 || m.tp == 1)) {
                    continue;
                }

                // add time separator
                if (lastMessage == null) {
                    // The first message added to an empty adapter always opens a separator and
                    // becomes the anchor.
                    addTimeSeparator(items, m.ct);
                    lastMessage = m;
                } else if (DateUtils.isDifferentHour(lastMessage.ct, m.ct)) {
                    // Only a message that opens a new separator moves the anchor, so a run of
                    // messages is compared to the one that started it. If the check is false for
                    // anchor A and message B but true for A and C, C gets the separator and
                    // becomes the anchor.
                    addTimeSeparator(items, m.ct);
                    lastMessage = m;
                }

                // Each kept message adds exactly one row, after any separator it opened.
                items.add(ChatMessageItem.of(m, currentUser.uid));
            }
        }

        // Runs after the lock is released and either calls notifyDataSetChanged itself or hands
        // unknown ids to a background task.
        loadUsers(list);
    }

    /**
     * Inserts an older page in front of the current rows. The page is laid out in a separate list
     * first so its separators can be decided in order. The old rows then follow it, and the shared
     * list is refilled in one step under the lock.
     */
    public void prependMessages(List<Message> list, boolean noNotice) {
        synchronized (items) {
            List<ChatMessageItem> newItems = new ArrayList<>();
            // the older page's separators are decided against lastMessage, which then goes back
            // to the newest messages for later appends
            Message newest = lastMessage;

            // Same filter and separator rules as addMessages, writing into newItems in the order
            // the page arrives.
            for (Message m : list) {
                // filter
                if (noNotice
                        && (m.tp == 0 || m.tp == 1)) {
                    continue;
                }

                // add time separator
                if (lastMessage == null) {
                    addTimeSeparator(newItems, m.ct);
                    lastMessage = m;
                } else if (DateUtils.isDifferentHour(lastMessage.ct, m.ct)) {
                    addTimeSeparator(newItems, m.ct);
                    lastMessage = m;
                }

                newItems.add(ChatMessageItem.of(m, currentUser.uid));
            }
            // When the adapter was empty before this call, newest is null and the anchor stays at
            // the page's last separator-opening message, which later appends then compare against.
            if (newest != null) {
                lastMessage = newest;
            }

            // add old items
            for (ChatMessageItem item : items) {
                // Existing rows keep their own separators, including the one at their head, and
                // follow the page unchanged.
                newItems.add(item);
            }

            // the list object stays the same, as it is the lock
            items.clear();
            items.addAll(newItems);
        }

        // Users for the whole page are then resolved, filtered messages included.
        loadUsers(list);
    }

    /**
     * Appends one message under the lock with the same separator rule and returns its row. It
     * neither loads users nor notifies the list, so the caller must do both or use
     * addMessageAndLoad. No noNotice filter applies here.
     */
    public ChatMessageItem appendMessage(Message m) {
        synchronized (items) {
            // add time separator
            if (lastMessage == null) {
                addTimeSeparator(items, m.ct);
                lastMessage = m;
            } else if (DateUtils.isDifferentHour(lastMessage.ct, m.ct)) {
                addTimeSeparator(items, m.ct);
                lastMessage = m;
            }

            ChatMessageItem item = ChatMessageItem.of(m, currentUser.uid);
            items.add(item);

            return item;
        }
    }

    /**
     * Appends a single message and loads its users.
     */
    public ChatMessageItem addMessageAndLoad(Message m) {
        // appendMessage takes and releases the lock; user loading then runs unlocked and ends
        // either in a redraw or in a background load.
        ChatMessageItem item = appendMessage(m);

        // loadUsers takes a list, so the single message is wrapped in one.
        List<Message> list = new ArrayList<>();
        list.add(m);
        loadUsers(list);

        return item;
    }

    /**
     * Finds the mid of the first real message by scanning from the head and skipping separator
     * rows (tp 3). Returns -1 when the list is empty or holds only separators; for rows
     * [separator, mid 40, mid 41] it returns 40.
     */
    public int getFirstMessageId() {
        synchronized (items) {
            if (items.size() > 0) {
                for (int i = 0; i < items.size(); ++i) {
                    ChatMessageItem item = items.get(i);
                    Message m = item.message;
                    if (m.tp != 3) {
                        return m.mid;
                    }
                }
            }

            return -1;
        }
    }

    /**
     * Makes sure every sender and receiver id in the messages reaches userMap. Each id is looked
     * up in userMap first, then in the database. Database hits are copied into the map, map hits
     * are written back to the database, and ids found in neither are collected.
     */
    private void loadUsers(List<Message> messages) {
        // collect user
        Set<Long> uids = collectUserIds(messages);

        // load user
        List<Long> unknownUsers = new ArrayList<>();

        for (Long uid : uids) {
            OlUser u = userMap.get(uid);
            if (u == null) {
                // The database is consulted only on a map miss.
                u = userCache.getUser(uid);
                if (u != null) {
                    userMap.put(uid, u);
                } else {
                    unknownUsers.add(uid);
                }
            } else {
                // Users already in memory are saved to the database again on every load.
                userCache.saveUser(u);
            }
        }

        // If any id is still unknown, a LoadOlUsersTask is started with those ids and this adapter
        // passed twice, and no redraw happens here. Otherwise every name and photo is already in
        // the map, so the list redraws at once.
        if (unknownUsers.size() > 0) {
            new LoadOlUsersTask(this, this, unknownUsers).execute();
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Gathers sender (uid) and receiver (rcv) ids into a set, so duplicates across messages
     * collapse. Ids of zero or below are skipped, which also leaves out messages addressed to
     * everyone (rcv 0).
     */
    private Set<Long> collectUserIds(List<Message> list) {
        Set<Long> userIds = new HashSet<>();

        for (Message m : list) {
            if (m.uid > 0) {
                userIds.add(m.uid);
            }
            if (m.rcv > 0) {
                userIds.add(m.rcv);
            }
        }

        return userIds;
    }

    /**
     * Each option set shows its stub drawable while loading and a placeholder when the URL is
     * empty, and caches results in memory and on disk. Only pictures use a separate failure
     * drawable for the empty case.
     */
    private void initDisplayOptions() {
        optionsPic = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.def_pic)
                .showImageForEmptyUri(R.drawable.def_pic_failure)
                .cacheOnDisc()
                .cacheInMemory()
                .build();

        optionsVideo = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.def_vid)
                .showImageForEmptyUri(R.drawable.def_vid)
                .cacheOnDisc()
                .cacheInMemory()
                .build();

        optionsMap = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.def_map)
                .showImageForEmptyUri(R.drawable.def_map)
                .cacheOnDisc()
                .cacheInMemory()
                .build();

        optionsAvatar = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.chat_user_header)
                .showImageForEmptyUri(R.drawable.chat_user_header)
                .cacheOnDisc()
                .cacheInMemory()
                .build();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Uses the message's rowid as the item id; the adapter does not override hasStableIds.
     */
    @Override
    public long getItemId(int position) {
        return ((ChatMessageItem) getItem(position)).message.rowid;
    }

    /**
     * Must equal the number of constants in MessageViewTypes (0 to 12). ListView recycles rows per
     * type and requires every getItemViewType result to be below this count.
     */
    @Override
    public int getViewTypeCount() {
        return 13;
    }

    /**
     * Returns the type chosen by ChatMessageItem.of. A recycled convertView therefore comes from a
     * row of the same type, and its holder has the fields getView expects.
     */
    @Override
    public int getItemViewType(int position) {
        return ((ChatMessageItem) getItem(position)).viewType;
    }

    /**
     * Rows are never selectable as list items; all interaction goes through listeners set on child
     * views in getView.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    /**
     * Toggles voice playback for one row. When idle, it creates a player, sets full volume, swaps
     * in the playing animation and starts it, then plays path with a completion listener that gets
     * idleIcon. A null or empty path, or a row already playing, falls through to the stop branch,
     * which clears the flag, shows idleIcon and stops the player.
     */
    protected void playVoice(MessageViewHolder viewHolder, String path, int playingAnim, int idleIcon) {
        if (viewHolder.playing == false) {
            viewHolder.playing = true;
            viewHolder.player = AudioRecorder.newInstance();
            viewHolder.player.setVolume(activity, 1.0f);
            // playingAnim must be an animation-list resource, because its drawable is cast to
            // AnimationDrawable on the next line.
            viewHolder.voiceIcon.setImageResource(playingAnim);
            ((AnimationDrawable) viewHolder.voiceIcon.getDrawable()).start();

            if (!TextUtils.isEmpty(path)) {
                viewHolder.player.play(
                        new RoomVoicePlaybackCompletionListener(this, viewHolder, idleIcon), path);
                return;
            }
        }

        viewHolder.playing = false;
        viewHolder.voiceIcon.setImageResource(idleIcon);
        viewHolder.player.stopPlaying();
    }

    /**
     * Collects the messages of image rows, received and sent, in list order under the lock, so the
     * pager's pages follow the chat order.
     */
    private List<Message> getImageMessages() {
        List<Message> imgs = new ArrayList<>();

        synchronized (items) {
            for (ChatMessageItem item : items) {
                if (item.viewType == MessageViewTypes.RECEIVE_IMAGE
                        || item.viewType == MessageViewTypes.SEND_IMAGE) {
                    imgs.add(item.message);
                }
            }
        }

        return imgs;
    }

    /**
     * Opens the image pager over every image in the chat, starting at the tapped one. selectIndex
     * is the last position whose stored path equals m.s, compared before any URL change; with no
     * match it stays 0.
     */
    protected void showImages(Message m) {
        List<Message> imgs = getImageMessages();
        String[] imgUrls = new String[imgs.size()];
        int selectIndex = 0;

        for (int i = 0; i < imgs.size(); ++i) {
            String s = imgs.get(i).s;

            if (s.equals(m.s)) {
                selectIndex = i;
            }

            // local file or absolute path
            if (!(s.startsWith("file://") || s.startsWith(app.getFileServer()))) {
                // Prefixing is skipped for local file URIs and for paths that already start with
                // the file server.
                s = app.getFileServer() + s;
            }

            // The pager gets the _l.jpg form, the reverse of the _m.jpg swap getView makes for
            // thumbnails. A stored path img/a_m.jpg therefore ends as the server prefix followed
            // by img/a_l.jpg.
            imgUrls[i] = s.replace("_m.jpg", "_l.jpg");
        }

        // The URL array and the start index travel as extras named imgUrl and pagerIndex.
        Intent intent = new Intent(activity, ImagePagerActivity.class);
        intent.putExtra("imgUrl", imgUrls);
        intent.putExtra("pagerIndex", selectIndex);
        activity.startActivity(intent);
    }

    /**
     * Starts the map screen from the hosting activity, putting the latitude and then the longitude
     * into the intent.
     */
    protected void showMap(Message m) {
        Intent intent = new Intent(activity, MapViewActivity.class);
        intent.putExtra("", m.lt);
        intent.putExtra("", m.lg);
        activity.startActivity(intent);
    }

    /**
     * Subclass hook for taps on a sender or receiver name; items is always the reply, profile and
     * chat labels here.
     */
    protected abstract View.OnClickListener createAvatarClickListener(long userId,
            List<String> items);

    /**
     * Subclass hook used for avatar taps on received rows, given the row and the reply, profile
     * and chat labels.
     */
    protected abstract View.OnClickListener createMessageClickListener(ChatMessageItem item,
            List<String> items);

    /**
     * Subclass hook for long presses on a message body. items lists the actions for that row and
     * is empty for sent messages that succeeded or are still sending.
     */
    protected abstract View.OnLongClickListener createLongClickListener(ChatMessageItem item,
            List<String> items);

    // labels a timestamp by part of today or yesterday, else shows the full date
    private String formatTime(int ct) {
        // Six boundaries in epoch seconds are derived from the current date and the date one day
        // back; parseTime gives milliseconds, hence the division by 1000. They are checked from
        // the latest down, so ct takes the label of the first boundary it reaches or passes. A ct
        // below today's morning boundary but at or above yesterday's night boundary gets
        // yesterdayNightText, and one older than all six shows the full date and time.
        String curDate = DateUtils.formatNow("");
        int todayMorning = (int) (DateUtils.parseTime(curDate + "", "") / 1000);
        int todayAfternoon = (int) (DateUtils.parseTime(curDate + "", "") / 1000);
        int todayNight = (int) (DateUtils.parseTime(curDate + "", "") / 1000);

        Date date = DateUtils.addDays(new Date(), -1);
        String yesterdayDate = DateUtils.formatDate("", date);
        int yesterdayMorning = (int) (DateUtils.parseTime(yesterdayDate + "", "") / 1000);
        int yesterdayAfternoon = (int) (DateUtils.parseTime(yesterdayDate + "", "") / 1000);
        int yesterdayNight = (int) (DateUtils.parseTime(yesterdayDate + "", "") / 1000);

        String time;

        if (ct >= todayNight) {
            time = todayNightText + DateUtils.formatEpochSeconds(ct, "");
        } else if (ct >= todayAfternoon) {
            time = todayAfternoonText + DateUtils.formatEpochSeconds(ct, "");
        } else if (ct >= todayMorning) {
            time = todayMorningText + DateUtils.formatEpochSeconds(ct, "");
        } else if (ct >= yesterdayNight) {
            time = yesterdayNightText + DateUtils.formatEpochSeconds(ct, "");
        } else if (ct >= yesterdayAfternoon) {
            time = yesterdayAfternoonText + DateUtils.formatEpochSeconds(ct, "");
        } else if (ct >= yesterdayMorning) {
            time = yesterdayMorningText + DateUtils.formatEpochSeconds(ct, "");
        } else {
            time = DateUtils.formatEpochSeconds(ct, "yyyy-MM-dd HH:mm");
        }

        return time;
    }

    /**
     * Builds the static map image URL with one marker. Coordinates are stored as integer
     * millionths of a degree, longitude first; for lng 116397000 and lat 39909000 the marker text
     * is 116.397,39.909.
     */
    String buildMapUrl(int lng, int lat) {
        String lngLat = lng / 1e6 + "," + lat / 1e6;
        // The coordinate text is a String argument, so MessageFormat inserts it unchanged; the
        // pattern holds no single quotes, which MessageFormat would treat as escapes.
        return MessageFormat
                .format("http://api.map.baidu.com/staticimage?markers={0}&zoom=15&width=216&height=135&markerStyles=-1,http%3A%2F%2Fwww.chatapp.example%2Flabel.png",
                        lngLat);
    }

    /**
     * Creates or reuses the row view, then binds it by view type. A new row is inflated from the
     * layout for its type, and its child views are cached in a MessageViewHolder kept as the
     * view's tag. Holder fields a type does not look up stay null, which is why several helpers
     * check for null.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatMessageItem item = (ChatMessageItem) getItem(position);
        final Message message = item.message;
        MessageViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new MessageViewHolder();

            switch (item.viewType) {
            case MessageViewTypes.USER_JOIN:
                // Rows are inflated without a parent, so the layouts' root layout parameters are
                // not applied from the list.
                convertView = inflater.inflate(R.layout.chat_item_joined, null);
                viewHolder.content = (EmojiTextView) convertView.findViewById(R.id.message);
                break;
            case MessageViewTypes.USER_EXIT:
                convertView = inflater.inflate(R.layout.chat_item_exit, null);
                viewHolder.content = (EmojiTextView) convertView.findViewById(R.id.message);
                break;
            case MessageViewTypes.RECEIVE_TEXT:
                convertView = inflater.inflate(R.layout.chat_item_recevied_txt, null);
                viewHolder.content = (EmojiTextView) convertView.findViewById(R.id.message);
                viewHolder.miscText = (TextView) convertView.findViewById(R.id.message_misc);
                viewHolder.senderText = (TextView) convertView.findViewById(R.id.message_sender);
                viewHolder.receiverText = (TextView) convertView.findViewById(R.id.message_receiver);
                viewHolder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
                break;
            case MessageViewTypes.RECEIVE_IMAGE:
                convertView = inflater.inflate(R.layout.chat_item_recevied_img, null);
                viewHolder.thumb = (ImageView) convertView.findViewById(R.id.message_img);
                viewHolder.miscText = (TextView) convertView.findViewById(R.id.message_misc);
                viewHolder.senderText = (TextView) convertView.findViewById(R.id.message_sender);
                viewHolder.receiverText = (TextView) convertView.findViewById(R.id.message_receiver);
                viewHolder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
                break;
            case MessageViewTypes.RECEIVE_VIDEO:
                convertView = inflater.inflate(R.layout.chat_item_recevied_vid, null);
                viewHolder.miscText = (TextView) convertView.findViewById(R.id.message_misc);
                viewHolder.senderText = (TextView) convertView.findViewById(R.id.message_sender);
                viewHolder.receiverText = (TextView) convertView.findViewById(R.id.message_receiver);
                viewHolder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
                break;
            case MessageViewTypes.RECEIVE_VOICE:
                convertView = inflater.inflate(R.layout.chat_item_recevied_voc, null);
                viewHolder.voiceIcon = (ImageView) convertView.findViewById(R.id.message_voc);
                viewHolder.miscText = (TextView) convertView.findViewById(R.id.message_misc);
                viewHolder.senderText = (TextView) convertView.findViewById(R.id.message_sender);
                viewHolder.receiverText = (TextView) convertView.findViewById(R.id.message_receiver);
                viewHolder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
                break;
            case MessageViewTypes.RECEIVE_MAP:
                convertView = inflater.inflate(R.layout.chat_item_recevied_loc, null);
                viewHolder.thumb = (ImageView) convertView.findViewById(R.id.message_img);
                viewHolder.miscText = (TextView) convertView.findViewById(R.id.message_misc);
                viewHolder.senderText = (TextView) convertView.findViewById(R.id.message_sender);
                viewHolder.receiverText = (TextView) convertView.findViewById(R.id.message_receiver);
                viewHolder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
                break;
            case MessageViewTypes.SEND_TEXT:
                convertView = inflater.inflate(R.layout.chat_item_send_txt, null);
                viewHolder.content = (EmojiTextView) convertView.findViewById(R.id.message);
                viewHolder.statusIcon = (ImageView) convertView.findViewById(R.id.message_status);
                viewHolder.miscText = (TextView) convertView.findViewById(R.id.message_misc);
                viewHolder.receiverText = (TextView) convertView.findViewById(R.id.message_receiver);
                viewHolder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
                break;
            case MessageViewTypes.SEND_IMAGE:
                convertView = inflater.inflate(R.layout.chat_item_send_img, null);
                viewHolder.thumb = (ImageView) convertView.findViewById(R.id.message_img);
                viewHolder.statusIcon = (ImageView) convertView.findViewById(R.id.message_status);
                viewHolder.progressText = (TextView) convertView.findViewById(R.id.message_progress);
                viewHolder.miscText = (TextView) convertView.findViewById(R.id.message_misc);
                viewHolder.receiverText = (TextView) convertView.findViewById(R.id.message_receiver);
                viewHolder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
                break;
            case MessageViewTypes.SEND_VIDEO:
                // Sent video rows reuse the sent image layout and look up the message text view in
                // it.
                convertView = inflater.inflate(R.layout.chat_item_send_img, null);
                viewHolder.content = (EmojiTextView) convertView.findViewById(R.id.message);
                viewHolder.statusIcon = (ImageView) convertView.findViewById(R.id.message_status);
                viewHolder.miscText = (TextView) convertView.findViewById(R.id.message_misc);
                viewHolder.receiverText = (TextView) convertView.findViewById(R.id.message_receiver);
                viewHolder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
                break;
            case MessageViewTypes.SEND_VOICE:
                convertView = inflater.inflate(R.layout.chat_item_send_voc, null);
                viewHolder.voiceIcon = (ImageView) convertView.findViewById(R.id.message_voc);
                viewHolder.statusIcon = (ImageView) convertView.findViewById(R.id.message_status);
                viewHolder.miscText = (TextView) convertView.findViewById(R.id.message_misc);
                viewHolder.receiverText = (TextView) convertView.findViewById(R.id.message_receiver);
                viewHolder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
                break;
            case MessageViewTypes.SEND_MAP:
                convertView = inflater.inflate(R.layout.chat_item_send_loc, null);
                viewHolder.thumb = (ImageView) convertView.findViewById(R.id.message_img);
                viewHolder.statusIcon = (ImageView) convertView.findViewById(R.id.message_status);
                viewHolder.miscText = (TextView) convertView.findViewById(R.id.message_misc);
                viewHolder.receiverText = (TextView) convertView.findViewById(R.id.message_receiver);
                viewHolder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
                break;
            case MessageViewTypes.TIME_SEP:
                // set date as time
                convertView = inflater.inflate(R.layout.chat_item_date, null);
                viewHolder.content = (EmojiTextView) convertView.findViewById(R.id.message);
                break;
            }

            // The tag hands the holder to later calls that receive this view as convertView.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MessageViewHolder) convertView.getTag();

            // a row given back for the same message keeps its voice playing
            if (viewHolder.item != item) {
                // Unlinks the message shown here before, so it no longer points at a row that now
                // shows another message.
                if (viewHolder.item != null) {
                    viewHolder.item.setHolder(null);
                    viewHolder.item = null;
                }

                // reused for another message: reset voice playback state, stopping the row's voice
                // and showing its idle icon
                if (viewHolder.player != null) {
                    viewHolder.player.stopPlaying();
                }
                // A recycled row always has the same view type as the new item, so item.outgoing
                // picks the idle icon that fits this layout.
                if (viewHolder.playing) {
                    viewHolder.voiceIcon.setImageResource(item.outgoing ? R.drawable.chat_voice_send
                            : R.drawable.chat_voice_receiver);
                }
                viewHolder.playing = false;
                viewHolder.player = null;
            }
        }

        // Links the item to the row now showing it; the reuse branch above undoes this link when
        // the row moves to another item.
        item.setHolder(viewHolder);

        // Any NullPointerException during binding is printed, and the row is still returned as far
        // as it was bound.
        try {
            String url;

            switch (item.viewType) {
            case MessageViewTypes.USER_JOIN:
                if (!org.apache.commons.lang3.StringUtils.isEmpty(message.s)) {
                    // For joins, s holds the user as JSON, and only the parsed name goes into the
                    // join text; an empty s leaves the text view unchanged.
                    OlUser user = (OlUser) JsonUtil.fromJson(message.s, OlUser.class);
                    String s = MessageFormat.format(joinRoomText, user.name);
                    viewHolder.content.setEmojiText(s);
                }
                break;
            case MessageViewTypes.USER_EXIT:
                if (!org.apache.commons.lang3.StringUtils.isEmpty(message.s)) {
                    // For exits, s itself is the text inserted into the exit pattern.
                    String s = MessageFormat.format(exitRoomText, message.s);
                    viewHolder.content.setEmojiText(s);
                }
                break;
            case MessageViewTypes.RECEIVE_TEXT: {
                loadAvatar(viewHolder, message.uid);

                // bubble depends on whether the message is addressed to me
                setBubbleBackground(viewHolder.content, message.rcv);
                // Tapping the avatar of a received message opens the row-level menu with reply,
                // profile and chat.
                viewHolder.avatar.setOnClickListener(createMessageClickListener(item,
                        FileUtils.toList(replyAvatarText, profileText, chatText)));

                viewHolder.content.setEmojiText(message.s);
                viewHolder.content.setOnLongClickListener(createLongClickListener(item,
                        FileUtils.toList(replyText, copyText, reportText)));
                bindReceiverInfo(viewHolder, message);
                break;
            }
            case MessageViewTypes.RECEIVE_IMAGE: {
                loadAvatar(viewHolder, message.uid);

                // bubble depends on whether the message is addressed to me
                setBubbleBackground(viewHolder.thumb, message.rcv);
                viewHolder.avatar.setOnClickListener(createMessageClickListener(item,
                        FileUtils.toList(replyAvatarText, profileText, chatText)));

                // Received images show the _m.jpg form, and the server prefix is added only when
                // missing; unlike sent images, no file URI case is handled here.
                url = message.s.replace("_l.jpg", "_m.jpg");
                if (!url.startsWith(app.getFileServer())) {
                    url = app.getFileServer() + url;
                }

                if (viewHolder.thumb != null) {
                    imageLoader.displayImage(url, viewHolder.thumb, optionsPic,
                            new PicFailureListener(this, viewHolder));
                    viewHolder.thumb.setOnClickListener(new RoomImageReceiverClickListener(this, message));
                    viewHolder.thumb.setOnLongClickListener(createLongClickListener(item,
                            FileUtils.toList(replyText, viewText)));
                }
                bindReceiverInfo(viewHolder, message);
                break;
            }
            case MessageViewTypes.RECEIVE_VIDEO:
                loadAvatar(viewHolder, message.uid);
                viewHolder.avatar.setOnClickListener(createMessageClickListener(item,
                        FileUtils.toList(replyAvatarText, profileText, chatText)));
                break;
            case MessageViewTypes.RECEIVE_VOICE: {
                loadAvatar(viewHolder, message.uid);

                // bubble depends on whether the message is addressed to me
                setBubbleBackground(viewHolder.voiceIcon, message.rcv);
                viewHolder.avatar.setOnClickListener(createMessageClickListener(item,
                        FileUtils.toList(replyAvatarText, profileText, chatText)));

                // The duration is read from the stored path as the text between the last slash and
                // the last underscore. For s = v/12_x.amr, start is 1, end is 4 and the label
                // shows 12 followed by a double quote. Without both characters in that order, the
                // label keeps its previous text.
                int start = message.s.lastIndexOf("/");
                int end = message.s.lastIndexOf("_");
                if (start != -1 && end != -1 && end > start) {
                    // These views are looked up on every bind rather than cached in the holder.
                    TextView voiceSeconds = (TextView) convertView.findViewById(R.id.chat_voice_sec);
                    voiceSeconds.setText(message.s.substring(start + 1, end) + '"');
                }
                // The whole voice bubble area, not just the icon, takes the tap and the long
                // press.
                View rcvViews = convertView.findViewById(R.id.message_voc_layout);
                rcvViews.setOnClickListener(new RoomVoiceReceiverClickListener(this, viewHolder,
                        message));
                rcvViews.setOnLongClickListener(createLongClickListener(item,
                        FileUtils.toList(replyText, playText)));
                bindReceiverInfo(viewHolder, message);
                break;
            }
            case MessageViewTypes.RECEIVE_MAP: {
                loadAvatar(viewHolder, message.uid);

                // bubble depends on whether the message is addressed to me
                setBubbleBackground(viewHolder.thumb, message.rcv);
                viewHolder.avatar.setOnClickListener(createMessageClickListener(item,
                        FileUtils.toList(replyAvatarText, profileText, chatText)));

                // A map thumbnail is requested only when both coordinates are non-zero. Otherwise
                // the default map drawable is shown and no tap handler is set in this call.
                if (message.lg != 0 && message.lt != 0) {
                    MapImageRetryListener retryListener = new MapImageRetryListener(this,
                            viewHolder, message);
                    url = buildMapUrl(message.lg, message.lt);
                    imageLoader.displayImage(url, viewHolder.thumb, optionsMap, retryListener);
                    viewHolder.thumb.setOnClickListener(new RoomMapReceiverClickListener(this,
                            message));
                } else {
                    viewHolder.thumb.setImageResource(R.drawable.def_map);
                }
                // The long-press menu with reply and map is set in both cases.
                viewHolder.thumb.setOnLongClickListener(createLongClickListener(item,
                        FileUtils.toList(replyText, mapText)));
                bindReceiverInfo(viewHolder, message);
                break;
            }
            case MessageViewTypes.SEND_TEXT:
                // Sent rows always show the current user's own photo, not an entry from userMap.
                loadAvatarUrl(viewHolder, currentUser.photo);
                viewHolder.content.setEmojiText(message.s);
                setStatusIcon(message.stStatus, viewHolder.statusIcon);

                // stStatus 0 is sent, 1 sending and 2 failed, matching setStatusIcon. Only a
                // failed message gets actions (resend and copy); the other two get an empty menu.
                switch (message.stStatus) {
                case 0:
                    viewHolder.miscText.setText(sendSuccessText);
                    viewHolder.content.setOnLongClickListener(createLongClickListener(item,
                            FileUtils.toList(new String[] {})));
                    break;
                case 1:
                    viewHolder.miscText.setText(sendingText);
                    viewHolder.content.setOnLongClickListener(createLongClickListener(item,
                            FileUtils.toList(new String[] {})));
                    break;
                case 2:
                    viewHolder.miscText.setText(sendFailText);
                    viewHolder.content.setOnLongClickListener(createLongClickListener(item,
                            FileUtils.toList(resendText, copyText)));
                    break;
                }

                bindReceiver(viewHolder, message);

                break;
            case MessageViewTypes.SEND_IMAGE:
                loadAvatarUrl(viewHolder, currentUser.photo);
                setStatusIcon(message.stStatus, viewHolder.statusIcon);
                // The progress text is visible only while stStatus is 1.
                setStatusVisibility(message.stStatus, viewHolder.progressText);

                url = message.s;

                // local file or absolute path
                if (!(url.startsWith("file://") || url.startsWith(app.getFileServer()))) {
                    url = app.getFileServer() + url;
                }

                // Thumbnails use the _m.jpg form, the reverse of the swap showImages makes.
                url = url.replace("_l.jpg", "_m.jpg");
                imageLoader.displayImage(url, viewHolder.thumb, optionsPic);

                viewHolder.thumb.setOnClickListener(new RoomImageSenderClickListener(this, message));

                switch (message.stStatus) {
                case 0:
                    viewHolder.miscText.setText(sendSuccessText);
                    viewHolder.thumb.setOnLongClickListener(createLongClickListener(item,
                            FileUtils.toList(new String[] {})));
                    break;
                case 1:
                    viewHolder.miscText.setText(sendingText);
                    viewHolder.thumb.setOnLongClickListener(createLongClickListener(item,
                            FileUtils.toList(new String[] {})));
                    break;
                case 2:
                    viewHolder.miscText.setText(sendFailText);
                    // Only a failed image offers actions, here resend and view.
                    viewHolder.thumb.setOnLongClickListener(createLongClickListener(item,
                            FileUtils.toList(resendText, viewText)));
                    break;
                }

                bindReceiver(viewHolder, message);
                break;
            case MessageViewTypes.SEND_VIDEO:
                loadAvatarUrl(viewHolder, currentUser.photo);
                viewHolder.content.setEmojiText(message.s);
                setStatusIcon(message.stStatus, viewHolder.statusIcon);
                // The misc text of a sent video shows the sender's name from userMap instead of a
                // status caption.
                viewHolder.miscText.setText(getUserName(message.uid));
                bindReceiver(viewHolder, message);
                break;
            case MessageViewTypes.SEND_VOICE:
                loadAvatarUrl(viewHolder, currentUser.photo);
                // The voice length label comes straight from message.duration here, unlike
                // received voice rows, which parse it from the path.
                setStatusIcon(message.stStatus, viewHolder.statusIcon);
                ((TextView) convertView.findViewById(R.id.chat_voice_sec)).setText(String.valueOf(message.duration)
                        + '"');
                View sndViews = convertView.findViewById(R.id.message_voc_layout);
                sndViews.setOnClickListener(new RoomVoiceSenderClickListener(this, viewHolder, message));

                switch (message.stStatus) {
                case 0:
                    viewHolder.miscText.setText(sendSuccessText);
                    sndViews.setOnLongClickListener(createLongClickListener(item,
                            FileUtils.toList(new String[]{})));
                    break;
                case 1:
                    viewHolder.miscText.setText(sendingText);
                    sndViews.setOnLongClickListener(createLongClickListener(item,
                            FileUtils.toList(new String[]{})));
                    break;
                case 2:
                    viewHolder.miscText.setText(sendFailText);
                    sndViews.setOnLongClickListener(createLongClickListener(item,
                            FileUtils.toList(resendText, playText)));
                    break;
                }

                bindReceiver(viewHolder, message);
                break;
            case MessageViewTypes.SEND_MAP:
                loadAvatarUrl(viewHolder, currentUser.photo);
                setStatusIcon(message.stStatus, viewHolder.statusIcon);

                // Sent maps build the URL without the zero check used for received maps, and use a
                // fallback listener rather than the retry listener.
                MapImageFallbackListener fallbackListener = new MapImageFallbackListener(this,
                        viewHolder, message);
                url = buildMapUrl(message.lg, message.lt);
                imageLoader.displayImage(url, viewHolder.thumb, optionsMap, fallbackListener);
                viewHolder.thumb.setOnClickListener(new RoomMapSenderClickListener(this, message));

                switch (message.stStatus) {
                case 0:
                    viewHolder.miscText.setText(sendSuccessText);
                    viewHolder.thumb.setOnLongClickListener(createLongClickListener(item,
                            FileUtils.toList(new String[] {})));
                    break;
                case 1:
                    viewHolder.miscText.setText(sendingText);
                    viewHolder.thumb.setOnLongClickListener(createLongClickListener(item,
                            FileUtils.toList(new String[] {})));
                    break;
                case 2:
                    viewHolder.miscText.setText(sendFailText);
                    viewHolder.thumb.setOnLongClickListener(createLongClickListener(item,
                            FileUtils.toList(resendText, mapText)));
                    break;
                }

                bindReceiver(viewHolder, message);
                break;
            case MessageViewTypes.TIME_SEP:
                // Separator labels are recomputed on every bind from the separator's ct, so the
                // same separator can read differently once the date has moved on.
                String time = formatTime(message.ct);
                viewHolder.content.setEmojiText(time);
                break;
            }
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }

        return convertView;
    }

    /**
     * Loads a received row's avatar from the sender's photo in userMap, swapped to the _m.jpg form
     * and prefixed with the file server when missing. Nothing is requested while the user is
     * absent from the map or has no photo; once the map is filled, the next redraw calls this
     * again.
     */
    private void loadAvatar(MessageViewHolder viewHolder, long uid) {
        OlUser u = userMap.get(uid);

        if (u != null) {
            String photo = u.photo;

            if (photo != null) {
                photo = photo.replace("_l.jpg", "_m.jpg");
                if (!photo.startsWith(app.getFileServer())) {
                    photo = app.getFileServer() + photo;
                }

                imageLoader.displayImage(photo, viewHolder.avatar, optionsAvatar,
                        new UserHeaderFailListener(this, viewHolder));
            }
        }
    }

    /**
     * Same URL rule as loadAvatar, applied to a photo path given directly (the current user's),
     * with a retry listener instead of a failure listener.
     */
    private void loadAvatarUrl(MessageViewHolder viewHolder, String avatar) {
        if (avatar != null) {
            avatar = avatar.replace("_l.jpg", "_m.jpg");
            if (!avatar.startsWith(app.getFileServer())) {
                avatar = app.getFileServer() + avatar;
            }

            imageLoader.displayImage(avatar, viewHolder.avatar, optionsAvatar,
                    new UserHeaderRetryListener(this, viewHolder));
        }
    }

    /**
     * Maps stStatus to the status icon: 0 sent, 1 sending, 2 failed, with other values leaving the
     * icon unchanged. A null view, from a layout without a status icon, is skipped.
     */
    private void setStatusIcon(int status, ImageView iconView) {
        if (iconView != null) {
            switch (status) {
            case 0:
                iconView.setImageResource(R.drawable.chat_status_send_succ);
                break;
            case 1:
                // The sending resource is an animation, so its drawable is cast to
                // AnimationDrawable and started.
                iconView.setImageResource(R.anim.chat_status_sending);
                ((AnimationDrawable) iconView.getDrawable()).start();
                break;
            case 2:
                iconView.setImageResource(R.drawable.chat_status_send_failed);
                break;
            }
        }
    }

    /**
     * Shows the progress text only while sending. Case 0 has no break and falls into case 2, so
     * both end with the view gone.
     */
    private void setStatusVisibility(int status, TextView progressText) {
        if (progressText != null) {
            switch (status) {
            case 0:
                progressText.setVisibility(View.GONE);
            case 2:
                progressText.setVisibility(View.GONE);
                break;
            case 1:
                progressText.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    /**
     * Picks the bubble background by receiver id. Messages addressed to the current user get the
     * for-me background; everything else, rcv 0 included, gets the received one.
     */
    private void setBubbleBackground(View view, long uid) {
        if (view != null) {
            if (uid == currentUser.uid) {
                view.setBackgroundResource(R.drawable.chat_info_bg_forme);
            } else {
                view.setBackgroundResource(R.drawable.chat_info_bg_recevied);
            }
        }
    }

    /**
     * Fills the sender and receiver labels on received rows. The sender's name comes from userMap,
     * and tapping it opens the avatar menu unless the sender is the current user.
     */
    private void bindReceiverInfo(MessageViewHolder viewHolder, Message message) {
        if (viewHolder.senderText != null) {
            viewHolder.senderText.setText(getUserName(message.uid));
            bindSenderClick(viewHolder.senderText, message.uid);
        }

        if (viewHolder.receiverText != null) {
            // rcv 0 means the message went to everyone: the reply-all string in the second reply
            // color, with no click handler set.
            if (message.rcv == 0) {
                viewHolder.receiverText.setText(R.string.chat_reply_all);
                viewHolder.receiverText.setTextColor(activity.getResources().getColor(
                        R.color.chat_reply2));
            } else {
                // A message addressed to the current user shows the reply-me string rather than a
                // name.
                if (message.rcv == currentUser.uid) {
                    viewHolder.receiverText.setText(R.string.chat_reply_me);
                    viewHolder.receiverText.setTextColor(activity.getResources().getColor(
                            R.color.chat_reply1));
                } else {
                    viewHolder.receiverText.setText(getUserName(message.rcv));
                    viewHolder.receiverText.setTextColor(activity.getResources().getColor(
                            R.color.chat_reply1));
                }

                // Receiver taps are bound only for a real receiver; for the current user,
                // bindSenderClick installs the no-op listener.
                bindSenderClick(viewHolder.receiverText, message.rcv);
            }
        }
    }

    /**
     * Receiver label for sent rows. Every sent layout looks up receiverText, so no null check is
     * made. Unlike bindReceiverInfo there is no reply-me case: any non-zero rcv shows the name
     * from userMap.
     */
    private void bindReceiver(MessageViewHolder viewHolder, Message message) {
        if (message.rcv == 0) {
            viewHolder.receiverText.setText(R.string.chat_reply_all);
            viewHolder.receiverText.setTextColor(activity.getResources().getColor(
                    R.color.chat_reply2));
        } else {
            viewHolder.receiverText.setText(getUserName(message.rcv));
            viewHolder.receiverText.setTextColor(activity.getResources().getColor(
                    R.color.chat_reply1));
            bindSenderClick(viewHolder.receiverText, message.rcv);
        }
    }

    /**
     * Returns an empty string for users not yet loaded, so a label stays blank until loadUsers
     * fills the map and the list redraws.
     */
    private String getUserName(long uid) {
        OlUser u = userMap.get(uid);
        return u != null ? u.name : "";
    }

    /**
     * For other users, a tap opens the avatar menu with reply, profile and chat. For the current
     * user a no-op listener is set instead of none, which replaces any listener a recycled row
     * still carries.
     */
    private void bindSenderClick(TextView sender, long uid) {
        if (uid != currentUser.uid) {
            sender.setOnClickListener(createAvatarClickListener(uid, FileUtils.toList(
                    replyAvatarText, profileText, chatText)));
        } else {
            sender.setOnClickListener(new NoOpClickListener(this));
        }
    }
}

/**
 * View type constants held in ChatMessageItem.viewType and switched on in getView; they must stay
 * contiguous from 0 and below getViewTypeCount, which returns 13.
 */
class MessageViewTypes {
    public static final int USER_JOIN = 0;
    public static final int USER_EXIT = 1;
    public static final int RECEIVE_TEXT = 2;
    public static final int RECEIVE_IMAGE = 3;
    public static final int RECEIVE_VIDEO = 4;
    public static final int RECEIVE_VOICE = 5;
    public static final int RECEIVE_MAP = 6;
    public static final int SEND_TEXT = 7;
    public static final int SEND_IMAGE = 8;
    public static final int SEND_VIDEO = 9;
    public static final int SEND_VOICE = 10;
    public static final int SEND_MAP = 11;
    public static final int TIME_SEP = 12;
}
