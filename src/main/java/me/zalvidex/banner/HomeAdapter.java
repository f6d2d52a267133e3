/*
 * Builds the home screen list from one HomeResponse given at construction, plus ZzlApp for the
 * file server and the current user. The item at each position is itself a view type: a top row
 * with the banner pager, online counts and the current user's card; a strip of online-user
 * avatars; or a content row with hot chat rooms, footprints and tiebas. getView inflates a row
 * only when no recycled view is passed, then rebinds it fully on every call, so each fill step
 * clears its container before adding children. Clicks go to small listener classes that hold this
 * adapter and use its activity to start screens or switch tabs.
 */
package me.zalvidex.banner;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import me.zalvidex.HomeActivity;
import me.zalvidex.R;
import me.zalvidex.ZzlApp;
import me.zalvidex.cpt.xlist.ListDataAdapter;
import me.zalvidex.info.ChatRoom;
import me.zalvidex.info.Footprint;
import me.zalvidex.info.HomeResponse;
import me.zalvidex.info.Session;
import me.zalvidex.info.Tieba;
import me.zalvidex.tieba.TiebaListAdapter;

public class HomeAdapter extends ListDataAdapter<Integer> {
	public static final int HOME_TOP_SLIDE = 0;
	public static final int HOME_ONLINE_USERS = 1;
	public static final int HOME_CONTENT = 2;

	/**
	 * Order matters: getItemId and getItemViewType return the entry at the row position, so
	 * position 0 maps to the top slide, 1 to online users and 2 to content. The same list is
	 * handed to the base class.
	 */
	protected static List<Integer> viewTypes = new ArrayList<Integer>();
	static {
		viewTypes.add(HOME_TOP_SLIDE);
		viewTypes.add(HOME_ONLINE_USERS);
		viewTypes.add(HOME_CONTENT);
	}

	/**
	 * Each options set shows its placeholder drawable both while loading and for an empty URI, and
	 * caches downloaded images on disc.
	 */
	protected DisplayImageOptions userImageOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.chat_user_header).showImageForEmptyUri(R.drawable.chat_user_header)
			.cacheOnDisc().build();

	protected DisplayImageOptions chatRoomImageOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.chat_icon_room_img).showImageForEmptyUri(R.drawable.chat_icon_room_img)
			.cacheOnDisc().build();

	private DisplayImageOptions avatarImageOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.home_top_avatar).showImageForEmptyUri(R.drawable.home_top_avatar).cacheOnDisc()
			.build();

	protected DisplayImageOptions footprintImageOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.def_pic_top).showImageForEmptyUri(R.drawable.def_pic_top).cacheOnDisc().build();

	private LayoutInflater inflater = null;

	/**
	 * Package-visible so the listener classes can start activities from it and reach its parent.
	 */
	HomeActivity activity = null;

	ZzlApp app;

	private HomeResponse response = null;

	public HomeAdapter(HomeActivity activity, ImageLoader imageLoader, HomeResponse response, ZzlApp app) {
		super(activity, imageLoader, viewTypes);
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.imageLoader = imageLoader;
		this.response = response;
		this.app = app;
	}

	@Override
	public void initViews() {

	}

	private View createRoomView(ChatRoom room) {
		// Inflated with no parent on every call, so each bind builds new room rows rather than
		// reusing old ones.
		View convertView = View.inflate(activity, R.layout.chatroom_list_item, null);
		ImageView thumbnail = (ImageView) convertView.findViewById(R.id.room_thumbnail);
		TextView name = (TextView) convertView.findViewById(R.id.room_name);
		TextView summary = (TextView) convertView.findViewById(R.id.room_summary);
		TextView onlines = (TextView) convertView.findViewById(R.id.room_onlines);

		if (room.thumb != null) {
			// Switches to the medium image and prefixes the file server. For example, "r/1_l.jpg"
			// becomes fileServer + "r/1_m.jpg". Rows are rebuilt on every bind, so as for users the
			// prefix is added only when it is not already there.
			room.thumb = room.thumb.replace("_l.jpg", "_m.jpg");
			if (!room.thumb.startsWith(app.getFileServer())) {
				room.thumb = app.getFileServer() + room.thumb;
			}
		}

		imageLoader.displayImage(room.thumb, thumbnail, chatRoomImageOptions);

		name.setText(room.title);
		// An empty sg sets the default tip only for type 1 rooms; other room types leave the
		// summary text as inflated.
		if (TextUtils.isEmpty(room.sg)) {
			if (room.type == 1) {
				summary.setText(activity.getResources().getString(R.string.chat_room_default_tip));
			}
		} else {
			summary.setText(room.sg);
		}

		// For example, olcount 5 is put into the chat_onlines_hint pattern by MessageFormat, while
		// 0 or a negative count uses the empty hint instead.
		int olcount = room.olcount;
		if (olcount > 0) {
			String hintTxt = MessageFormat.format(activity.getResources().getString(R.string.chat_onlines_hint),
					olcount);
			onlines.setText(hintTxt);
		} else {
			onlines.setText(R.string.chat_onlines_empty_hint);
		}

		return convertView;
	}

	private View createTiebaView(Tieba tieba) {
		return TiebaListAdapter.bindView(activity, null, imageLoader, tieba, app, null, false);
	}

	private ImageView createFootprintView(Footprint foot) {
		ImageView imageView = new ImageView(activity);
		// The thumbnail is a 64 dp square converted to pixels. The margins of 12 are raw pixels,
		// not dp, and there is no right margin, so neighbouring thumbnails are spaced only by
		// their left margins.
		int width = HomeActivity.dpToPx(activity, 64);
		int height = width;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
		lp.setMargins(12, 12, 0, 12);

		imageView.setLayoutParams(lp);
		imageView.setBackgroundResource(R.drawable.chat_head_bg);

		// The first pic_list entry takes priority over fpPic. For example, pic_list ["f/9_l.jpg"]
		// gives fileServer + "f/9_m.jpg". Unlike users and rooms, the prefix is added here without
		// a startsWith check.
		String fpPic = foot.fpPic;
		String url = fpPic;

		List<String> pics = foot.pic_list;
		if (pics != null && pics.size() > 0) {
			String pic = foot.pic_list.get(0);
			url = pic;
		}

		String picUrl = app.getFileServer() + url.replace("_l.jpg", "_m.jpg");
		imageLoader.displayImage(picUrl, imageView, footprintImageOptions);

		return imageView;
	}

	private ImageView createUserView(Session sess) {
		ImageView imageView = new ImageView(activity);

		// Medium size and file-server prefix work as for rooms, but on a local copy; the
		// startsWith check keeps an already absolute photo from being prefixed twice.
		String photo = sess.photo;
		if (photo != null) {
			photo = photo.replace("_l.jpg", "_m.jpg");
			if (!photo.startsWith(app.getFileServer())) {
				photo = app.getFileServer() + photo;
			}
		}

		int width = HomeActivity.dpToPx(activity, 48);
		int height = width;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
		lp.setMargins(12, 12, 0, 12);
		imageView.setLayoutParams(lp);
		imageView.setBackgroundResource(R.drawable.chat_head_bg);
		// A null photo skips loading and leaves only the chat_head_bg background. A failed load
		// puts in the default header through AvatarLoadListener.
		if (photo != null) {
			imageLoader.displayImage(photo, imageView, userImageOptions, new AvatarLoadListener(this, imageView));
		}

		imageView.setOnClickListener(new UserProfileClickListener(this, sess));

		return imageView;
	}

	private void fillRooms(LinearLayout parent, List<ChatRoom> rooms) {
		parent.removeAllViews();
		// Shows at most the first three rooms; with fewer rooms, fewer rows are added.
		for (int pos = 0; pos < rooms.size() && pos < 3; pos++) {
			final ChatRoom room = rooms.get(pos);
			View cv = createRoomView(room);
			cv.setOnClickListener(new ChatRoomClickListener(this, room));
			parent.addView(cv);
		}
	}

	private void fillTiebas(LinearLayout parent, List<Tieba> tiebas) {
		parent.removeAllViews();
		// Capped at three, like the rooms.
		for (int pos = 0; pos < tiebas.size() && pos < 3; pos++) {
			final Tieba tieba = tiebas.get(pos);
			View cv = createTiebaView(tieba);
			TiebaClickListener listener = new TiebaClickListener(this, tieba);
			cv.setOnClickListener(listener);
			parent.addView(cv);
		}
	}

	private void fillFootprints(LinearLayout parent, List<Footprint> footprints) {
		parent.removeAllViews();
		// No cap here: every footprint gets its own thumbnail.
		for (int pos = 0; pos < footprints.size(); pos++) {
			final Footprint foot = footprints.get(pos);
			ImageView cv = createFootprintView(foot);
			FootprintClickListener listener = new FootprintClickListener(this, foot);
			cv.setOnClickListener(listener);
			parent.addView(cv);
		}
	}

	@Override
	public long getItemId(int position) {
		// The id is the view type itself, so ids are 0, 1 and 2 and stay stable across binds.
		return viewTypes.get(position);
	}

	@Override
	public int getViewTypeCount() {
		return viewTypes.size();
	}

	@Override
	public int getItemViewType(int position) {
		return viewTypes.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		int viewType = getItem(position);
		// The ListView only hands back a recycled view of the same type reported by
		// getItemViewType, so the findViewById casts below match the layout inflated here.
		if (view == null) {
			switch (viewType) {
			case HOME_TOP_SLIDE:
				view = inflater.inflate(R.layout.home_item_slidetop, null);
				break;
			case HOME_ONLINE_USERS:
				view = inflater.inflate(R.layout.home_item_online, null);
				break;
			case HOME_CONTENT:
				view = inflater.inflate(R.layout.home_item_content, null);
				break;
			}
		}

		switch (viewType) {
		case HOME_TOP_SLIDE:
			ViewPager slideTop = (ViewPager) view.findViewById(R.id.slide_top);

			TextView currOnlines = (TextView) view.findViewById(R.id.tv_curr_onlines);
			TextView allOnlines = (TextView) view.findViewById(R.id.tv_all_onlines);

			ImageView gender = (ImageView) view.findViewById(R.id.gender);
			TextView name = (TextView) view.findViewById(R.id.user_name);
			TextView sg = (TextView) view.findViewById(R.id.user_sg);
			ImageView header = (ImageView) view.findViewById(R.id.header);

			// Dots are built only for two or more hot items; with one or none the pager still gets
			// an adapter but no indicator. The indicator is cleared first because a recycled row
			// keeps the dots from the last bind.
			if (response.hots != null && response.hots.size() > 1) {
				LinearLayout indicator = (LinearLayout) view.findViewById(R.id.indicator);
				indicator.removeAllViews();

				ImageView[] dots = new ImageView[response.hots.size()];
				for (int i = 0; i < response.hots.size(); i++) {
					dots[i] = new ImageView(activity);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 80);
					lp.setMargins(3, 0, 3, 3);
					dots[i].setLayoutParams(lp);
					dots[i].setImageResource(R.drawable.indicator);

					indicator.addView(dots[i]);
				}

				// The pager opens on page 0, so dot 0 is selected here; later page changes update
				// the dots through PageIndicatorListener.
				slideTop.setAdapter(new BannerAdapter(activity, response.hots, app));
				dots[0].setSelected(true);
				PageIndicatorListener piListener = new PageIndicatorListener(this, dots);
				slideTop.setOnPageChangeListener(piListener);
			} else {
				slideTop.setAdapter(new BannerAdapter(activity, response.hots, app));
			}

			// When onlineStat is null both count texts are left as they were.
			if (response.onlineStat != null) {
				currOnlines.setText(activity.getString(R.string.home_curr_onlines,
						response.onlineStat.get("poi_count")));

				allOnlines.setText(activity.getString(R.string.home_all_onlines, response.onlineStat.get("all_count")));
			}
			// An expired token logs the user out while this list may still be drawn.
			if (app.getCurrentUser() == null) {
				break;
			}
			name.setText(app.getCurrentUser().name);
			if (TextUtils.isEmpty(app.getCurrentUser().sg)) {
				sg.setText(R.string.user_sg_isnull);
			} else {
				sg.setText(app.getCurrentUser().sg);
			}

			// Same medium-size and prefix rewrite as the online users. A null photo goes to the
			// loader as is, which shows avatarImageOptions' empty-URI drawable.
			String photo = app.getCurrentUser().photo;
			if (photo != null) {
				photo = photo.replace("_l.jpg", "_m.jpg");
				if (!photo.startsWith(app.getFileServer())) {
					photo = app.getFileServer() + photo;
				}
			}
			imageLoader.displayImage(photo, header, avatarImageOptions, null);

			header.setOnClickListener(new MyProfileClickListener(this));
			// gender 1 selects the female icon; every other value, 0 included, gets the male one.
			if (app.getCurrentUser().gender == 1) {
				gender.setImageResource(R.drawable.ic_user_famale);
			} else {
				gender.setImageResource(R.drawable.ic_user_male);
			}

			break;
		case HOME_ONLINE_USERS:
			LinearLayout users = (LinearLayout) view.findViewById(R.id.layout_onlines_users);

			ImageButton userMoreButton = (ImageButton) view.findViewById(R.id.onlines_more);
			OlUsersClickListener olclickListener = new OlUsersClickListener(this);
			userMoreButton.setOnClickListener(olclickListener);

			// The avatar container is cleared and refilled only when there are users.
			if (response.users != null && response.users.size() > 0) {
				users.removeAllViews();
				List<Session> sessions = response.users;
				// Up to 30 avatars are shown. Each is inserted at index 0, so the strip shows them
				// in reverse list order: users A, B, C appear as C, B, A.
				for (int i = 0; i < sessions.size() && i < 30; i++) {
					ImageView userView = createUserView(sessions.get(i));
					users.addView(userView, 0);
				}
			}
			break;
		case HOME_CONTENT:
			LinearLayout rooms = (LinearLayout) view.findViewById(R.id.layout_hot_chatroom);

			LinearLayout footprints = (LinearLayout) view.findViewById(R.id.layout_hot_footprint);

			LinearLayout title_fps = (LinearLayout) view.findViewById(R.id.title_hot_footprint);

			LinearLayout tiebas = (LinearLayout) view.findViewById(R.id.layout_hot_tieba);

			LinearLayout title_tiebas = (LinearLayout) view.findViewById(R.id.title_hot_tieba);

			TextView chatMore = (TextView) view.findViewById(R.id.more_chatroom);
			TextView footprintMore = (TextView) view.findViewById(R.id.more_footprint);
			TextView tiebaMore = (TextView) view.findViewById(R.id.more_tieba);
			chatMore.setOnClickListener(new ChatTabClickListener(this));

			footprintMore.setOnClickListener(new FootprintTabClickListener(this));

			tiebaMore.setOnClickListener(new TiebaTabClickListener(this));

			// Rooms are refilled only when present and their section is never hidden, while
			// footprints and tiebas below hide both title and list when empty.
			if (response.rooms != null && response.rooms.size() > 0) {
				fillRooms(rooms, response.rooms);
			}

			if (response.footprints != null && response.footprints.size() > 0) {
				fillFootprints(footprints, response.footprints);
				title_fps.setVisibility(View.VISIBLE);
				footprints.setVisibility(View.VISIBLE);
			} else {
				title_fps.setVisibility(View.GONE);
				footprints.setVisibility(View.GONE);
			}

			if (response.tiebas != null && response.tiebas.size() > 0) {
				fillTiebas(tiebas, response.tiebas);
				title_tiebas.setVisibility(View.VISIBLE);
				tiebas.setVisibility(View.VISIBLE);
			} else {
				title_tiebas.setVisibility(View.GONE);
				tiebas.setVisibility(View.GONE);
			}

			break;
		}

		return view;
	}
}
