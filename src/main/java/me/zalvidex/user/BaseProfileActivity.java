/*
 * Shared profile screen for one user: it inflates the profile layout, binds the title bar, the
 * info fields and a two-tab info/photo area, and renders a User into them. Subclasses supply the
 * uid through getProfileUid, which decides whether the registration phone or the uid is shown.
 * Background tasks in this package fill profileUser and call back into showUser, showTopPhoto and
 * showPhotoGrid. addPhoto, removePhoto and setAvatar change profileUser in memory and redraw the
 * grid. Photo paths are handled both as paths relative to app.getFileServer() and as full URLs,
 * with "_m.jpg" used for thumbnails and "_l.jpg" for full-size views.
 */
package me.zalvidex.user;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import me.zalvidex.R;
import me.zalvidex.cpt.PhotoPickerActivity;
import me.zalvidex.info.User;
import me.zalvidex.utils.FileUtils;

public abstract class BaseProfileActivity extends PhotoPickerActivity {
	private TextView nameView;
	private ImageView genderView;
	private TextView sgView;
	private TextView titleView;
	private ImageView topImage;

	private View phoneContainer = null;
	private View uidContainer = null;

	private TextView registPhoneView = null;
	private TextView uidView = null;
	private TextView registTimeView = null;
	private TextView signatureView = null;
	private TextView desView = null;
	private TextView interestView = null;
	private ImageView headerView = null;

	/**
	 * Package-private so TabChangeListener can toggle it against profileContainer; showPhotoGrid
	 * recomputes its height.
	 */
	RelativeLayout photoOuterContainer = null;
	private LinearLayout photoInnerContainer = null;
	LinearLayout profileContainer = null;
	private RadioGroup tabGroup = null;

	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Assigned on a worker thread by LoadUserTask and LoadPhotoListTask and changed by the photo
	 * tasks; null until a user is loaded, which the edit methods check before touching it.
	 */
	protected User profileUser = null;

	/**
	 * The header shows home_top_avatar both while loading and for an empty URI, and loaded images
	 * are cached on disk.
	 */
	private DisplayImageOptions headerOptions = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.home_top_avatar)
		.showImageForEmptyUri(R.drawable.home_top_avatar)
		.cacheOnDisc()
		.build();

	private DisplayImageOptions photoOptions = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.profile_photo_def)
		.showImageForEmptyUri(R.drawable.profile_photo_def)
		.cacheOnDisc()
		.build();

	/**
	 * Renders a loaded user into the bound views; LoadUserTask calls it after its fetch, so
	 * initViews must already have run.
	 */
	void showUser(User user) {
		String photo = user.photo;
		if (photo != null) {
			// The header uses the medium variant, and a relative path gets the file-server prefix:
			// "/u/a_l.jpg" becomes server + "/u/a_m.jpg".
			photo = photo.replace("_l.jpg", "_m.jpg");
			if (!photo.startsWith(app.getFileServer()))
				photo = app.getFileServer() + photo;
			this.imageLoader.displayImage(photo, headerView, headerOptions, null);
		}

		nameView.setText(user.name);
		// Gender 1 selects the female icon; any other value, including 0, shows the male icon.
		if (user.gender == 1)
			this.genderView.setImageResource(R.drawable.ic_user_famale);
		else
			this.genderView.setImageResource(R.drawable.ic_user_male);

		if (TextUtils.isEmpty(user.sg))
			this.sgView.setText(R.string.user_sg_isnull);
		else
			this.sgView.setText(user.sg);

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// ct_time is in seconds. Multiplying by 1000L gives the milliseconds Date needs, in long
		// arithmetic, so 1500000000 becomes 1500000000000. The text uses the device's default time
		// zone.
		String date_string = format.format(new Date(user.ct_time * 1000L));
		this.registTimeView.setText(date_string);

		// 基本信息：注册号码或用户号码、简介、兴趣、签名
		if (isOwnProfile()) {
			String phone = user.phone;
			// Only numbers longer than seven characters are rewritten, keeping the first three and
			// last four characters; shorter ones are shown as stored.
			if (phone.length() > 7) {
				String prefix = phone.substring(0, 3);
				String suffix = phone.substring(phone.length() - 4);
				phone = prefix + org.apache.commons.lang3.StringUtils.repeat("", phone.length() - 7) + suffix;
			}

			this.registPhoneView.setText(phone);
		} else {
			this.uidView.setText(String.valueOf(user.uid));
		}

		if (!TextUtils.isEmpty(user.des))
			this.desView.setText(user.des);
		else
			this.desView.setText(R.string.user_profile_default_des);

		if (!TextUtils.isEmpty(user.interest))
			this.interestView.setText(user.interest);
		else
			this.interestView.setText(R.string.user_profile_default_website);

		// sg also fills the header line above, but the two views use different fallback strings
		// when it is empty.
		if (!TextUtils.isEmpty(user.sg))
			this.signatureView.setText(user.sg);
		else
			this.signatureView.setText(R.string.user_profile_default_sign);
	}

	/**
	 * initViews calls this during onCreate, so implementations must be able to answer before the
	 * subclass finishes its own setup.
	 */
	protected abstract long getProfileUid();

	private void initTitleBar() {
		this.titleView = (TextView) findViewById(R.id.title_name);
		titleView.setText(R.string.user_profile_title);

		findViewById(R.id.btn_back)
				.setOnClickListener(new FinishClickListener(this));
	}

	private void initViews() {
		this.headerView = (ImageView) findViewById(R.id.header);
		this.nameView = (TextView) findViewById(R.id.user_name);
		this.genderView = (ImageView) findViewById(R.id.gender);
		this.sgView = (TextView) findViewById(R.id.user_sg);
		this.topImage = (ImageView) findViewById(R.id.slide_top);

		// 用户为自己时，显示注册号码；用户为其它人时，显示uid
		this.phoneContainer = findViewById(R.id.profile_phone_container);
		this.uidContainer = findViewById(R.id.profile_uid_container);
		// Pairs with the branch in showUser, which fills only the text view inside the visible
		// container.
		if (isOwnProfile()) {
			this.phoneContainer.setVisibility(View.VISIBLE);
			this.uidContainer.setVisibility(View.GONE);
		} else {
			this.phoneContainer.setVisibility(View.GONE);
			this.uidContainer.setVisibility(View.VISIBLE);
		}

		this.registPhoneView = (TextView) findViewById(R.id.profile_tv_regist_phone);
		this.uidView = (TextView) findViewById(R.id.profile_tv_uid);
		this.registTimeView = (TextView) findViewById(R.id.profile_tv_regist_time);
		this.signatureView = (TextView) findViewById(R.id.profile_tv_signature);
		this.desView = (TextView) findViewById(R.id.profile_tv_des);
		this.interestView = (TextView) findViewById(R.id.profile_tv_fav);

		this.photoOuterContainer = (RelativeLayout) findViewById(R.id.photo_container_outter);
		this.photoInnerContainer = (LinearLayout) findViewById(R.id.photo_container_inner);
		this.profileContainer = (LinearLayout) findViewById(R.id.profile_container);
		this.tabGroup = (RadioGroup) findViewById(R.id.profile_tabs);
		// Selecting the photo tab is what starts LoadPhotoListTask, so the grid is built only when
		// that tab is chosen.
		tabGroup.setOnCheckedChangeListener(new TabChangeListener(this));
	}

	private LinearLayout createPhotoRow() {
		LayoutInflater inflater = LayoutInflater.from(this);
		LinearLayout row = (LinearLayout) inflater.inflate(
				R.layout.u_profile_photo_list_item, null);
		return row;
	}

	/**
	 * Builds one thumbnail. The literal "NULL" marks an empty slot, drawn with profile_photo_null
	 * and given no click action. Any other URI loads its medium variant and opens the gallery when
	 * tapped.
	 */
	protected ImageView createPhotoView(List<String> photos, String photo) {
		ImageView icon = createPhotoThumb();

		if (photo.equals("NULL")) {
			icon.setImageResource(R.drawable.profile_photo_null);
		} else {
			if (photo != null)
				photo = photo.replace("_l.jpg", "_m.jpg");

			imageLoader.displayImage(photo, icon, photoOptions);

			View.OnClickListener listener = createPhotoClickListener(photos,
					photo);

			icon.setOnClickListener(listener);
		}

		return icon;
	}

	/**
	 * Builds the gallery list with the avatar first. With file server S, photo "S/p/a.jpg" and
	 * uris "S/p/b.jpg;S/p/a.jpg", the avatar becomes "/p/a.jpg" and the result is ["/p/a.jpg",
	 * "S/p/b.jpg"]. StringUtils.split drops empty tokens, so stray semicolons add no entries.
	 */
	protected List<String> getPhotoUris(User user) {
		List<String> photos = null;
		String uris = user.uris;
		String photo = user.photo;

		if (photo != null && photo.startsWith(app.getFileServer()))
			photo = org.apache.commons.lang3.StringUtils.removeStart(photo, app.getFileServer());

		if (!TextUtils.isEmpty(uris)) {
			String[] photoArray = org.apache.commons.lang3.StringUtils.split(uris, ";");
			photos = new ArrayList<String>();
			if (photo != null)
				photos.add(photo);
			for (int i = 0; i < photoArray.length; i++) {
				// An entry ending with the avatar path is skipped, so a matching avatar appears
				// once, at index 0.
				if (photo == null || !photoArray[i].endsWith(photo))
					photos.add(photoArray[i]);
			}
		} else {
			// With no uris the list is empty, even when the user has an avatar.
			photos = new ArrayList<String>();
		}

		return photos;
	}

	/**
	 * Pixel sizes set by LoadPhotoListTask before it shows the grid. thumbWidth sizes each square
	 * thumb, and thumbHeight is the step used for the column count and the row height.
	 */
	int thumbWidth;
	int thumbHeight;

	protected void showPhotoGrid(List<String> photoUris) {
		this.photoInnerContainer.removeAllViews();

		LinearLayout container = null;
		// The column count uses the outer container's measured width, so it relies on layout
		// having taken place; for example 720 px / 90 px gives 8 columns.
		int columns = photoOuterContainer.getMeasuredWidth() / thumbHeight;
		// When there are fewer photos than columns, the inner container stretches to its parent's
		// width.
		if (columns > photoUris.size()) {
			ViewGroup.LayoutParams params = photoInnerContainer.getLayoutParams();
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;
			photoInnerContainer.setLayoutParams(params);
		}
		
		List<String> fullPhotoUris = new ArrayList<String>();
		for (String u : photoUris) {
			// Full URLs and other values pass through unchanged; only paths that begin with "/"
			// get the file-server prefix.
			if (u.startsWith(app.getFileServer())) {
				fullPhotoUris.add(u);
			} else if (u.startsWith("/")){
				fullPhotoUris.add(app.getFileServer() + u);
			} else {
				fullPhotoUris.add(u);
			}
		}
		int photoCount = fullPhotoUris.size();
		
		int count = 0;
		for (int i = 0; i < photoCount; i++) {
			// A new row starts every columns photos. With 8 columns, photos 0, 8 and 16 each open
			// a row, and count ends as the number of rows.
			if (i % columns == 0) {
				count++;
				container = createPhotoRow();
				this.photoInnerContainer.addView(container);
			}

			container.addView(createPhotoView(fullPhotoUris, fullPhotoUris.get(i)));
		}

		// The outer height reserves at least three rows. Above that it adds a quarter more,
		// rounded down, so 4 rows become 5 and 8 become 10.
		if (count < 3)
			count = 3;
		else
			count += count / 4;

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) photoOuterContainer
				.getLayoutParams();
		params.height = count * thumbHeight;
		photoOuterContainer.setLayoutParams(params);
	}

	@Override
	public void onImageReady(String imgUrl) {
	}

	/**
	 * Maps the tapped thumbnail back to its large variant. The pager opens at the position that
	 * FileUtils.indexOfString reports for that URL, and an empty list yields a one-element array.
	 */
	protected View.OnClickListener createPhotoClickListener(List<String> photos, String photo) {
		String imgUrl = photo.replace("_m.jpg", "_l.jpg");
		String[] imgUrls;
		if (photos.size() > 0)
			imgUrls = toStringArray(photos);
		else
			imgUrls = new String[] { imgUrl };

		int index = FileUtils.indexOfString(imgUrls, imgUrl);
		View.OnClickListener listener = new ImagePagerClickListener(this,
				imgUrls, index);
		return listener;
	}
	
	/**
	 * A non-empty top photo is loaded remotely and opens a single-image viewer when tapped;
	 * otherwise one of three bundled asset images is picked at random.
	 */
	protected void showTopPhoto(String topPhoto) {
		if (!TextUtils.isEmpty(topPhoto)) {
			this.imageLoader.displayImage(topPhoto, this.topImage, photoOptions);
			topImage.setOnClickListener(new SingleImageClickListener(this, topPhoto));
			
		} else {
			// 没有置顶照片时，随机显示一张默认图片
			int random = new Random().nextInt(3);
			int photoIndex = random % 3;
			InputStream is = null;
			try {
				switch (photoIndex) {
					case 0:
						is = getAssets().open("profile_top_photo1.jpg");
						this.topImage.setImageBitmap(BitmapFactory.decodeStream(is));
						break;
					case 1:
						is = getAssets().open("profile_top_photo2.jpg");
						this.topImage.setImageBitmap(BitmapFactory.decodeStream(is));
						break;
					case 2:
						is = getAssets().open("profile_top_photo3.jpg");
						this.topImage.setImageBitmap(BitmapFactory.decodeStream(is));
						break;
					default:
						is = getAssets().open("profile_top_photo1.jpg");
						this.topImage.setImageBitmap(BitmapFactory.decodeStream(is));
						break;
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
					}
				}
			}
		}
	}

	protected String[] toStringArray(List<String> photoUris) {
		return photoUris.toArray(new String[0]);
	}

	/**
	 * Inserts the upload at index 1, right after the avatar that getPhotoUris puts first when the
	 * user has one. It then writes the list back to profileUser.uris and redraws the grid.
	 */
	protected void addPhoto(String uri) {
		if (profileUser != null) {
			List<String> photos = getPhotoUris(profileUser);

			if (photos.size() > 0)
				photos.add(1, uri);
			else
				photos.add(uri);
			String uris = org.apache.commons.lang3.StringUtils.join(photos, "");
			profileUser.uris = uris;

			// The app's cached login user is replaced only when the edited profile belongs to the
			// current user.
			if (profileUser.uid == app.getCurrentUser().uid)
				app.updateLoginUser(profileUser);

			showPhotoGrid(photos);
		}
	}

	/**
	 * Strips the file-server prefix from uri, then drops every list entry equal to it, so
	 * duplicates all go. The remainder is stored in profileUser.uris and the grid is redrawn.
	 */
	protected void removePhoto(String uri) {
		if (uri.startsWith(app.getFileServer()))
			uri = org.apache.commons.lang3.StringUtils.removeStart(uri, app.getFileServer());

		List<String> photos = new ArrayList<String>();
		if (this.profileUser != null) {
			List<String> allPhotos = getPhotoUris(profileUser);
			for (int i = 0; i < allPhotos.size(); i++)
				if (!allPhotos.get(i).equals(uri))
					photos.add(allPhotos.get(i));
			String uris = org.apache.commons.lang3.StringUtils.join(photos, "");
			profileUser.uris = uris;

			showPhotoGrid(photos);
		}
	}

	/**
	 * profileUser.photo is changed first because getPhotoUris puts the avatar at the head of the
	 * grid list. The header is then refreshed with the medium variant, and so is the app's login
	 * user.
	 */
	protected void setAvatar(String photo) {
		if (profileUser != null) {
			profileUser.photo = photo;
			showPhotoGrid(getPhotoUris(profileUser));

			if (photo != null) {
				photo = photo.replace("_l.jpg", "_m.jpg");
				if (!photo.startsWith(app.getFileServer()))
					photo = app.getFileServer() + photo;
				this.imageLoader.displayImage(photo, headerView, headerOptions, null);
			}

			app.updateLoginUser(profileUser);
		}
	}

	/**
	 * Compares uids; the result drives the phone-or-uid choice in both initViews and showUser.
	 */
	protected boolean isOwnProfile() {
		return getProfileUid() == app.getCurrentUser().uid;
	}

	/**
	 * Each thumb is square, thumbWidth on each side, with 6 px margins on every side.
	 */
	protected ImageView createPhotoThumb() {
		ImageView icon = new ImageView(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				thumbWidth, thumbWidth);
		params.setMargins(6, 6, 6, 6);
		icon.setLayoutParams(params);
		icon.setBackgroundResource(R.drawable.profile_photo_bg);
		return icon;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any RESULT_OK return, whatever its requestCode, reloads the profile through
		// LoadUserTask; other result codes do nothing.
		switch (resultCode) {
		case RESULT_OK:
			new LoadUserTask(this).execute(getProfileUid());
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initTitleBar and initViews, because both look up views by
		// id.
		setContentView(R.layout.u_profile);

		initTitleBar();
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
}
