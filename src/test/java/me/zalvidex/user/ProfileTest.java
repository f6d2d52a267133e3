/*
 * Exercises the own and other profile screens, the photo album grid and its per-photo option menu,
 * photo download, and the profile editor, all against the test server's store. start logs Kim in,
 * lets the start screen forward to MainActivity and keeps it in main, which own and other then use
 * to open profiles; loaded waits until a profile has its user and no loading dialog. tiles
 * flattens the album's rows in display order, and options and choose read and tap the dialog a
 * tile raises, matching entries by their string resources. Several tests set server.down so the
 * following requests fail.
 */
package me.zalvidex.user;

import static me.zalvidex.register.RegisterTest.next;
import static me.zalvidex.register.RegisterTest.toast;
import static me.zalvidex.register.RegisterTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import me.zalvidex.AppCase;
import me.zalvidex.ChatP2PActivity;
import me.zalvidex.MainActivity;
import me.zalvidex.R;
import me.zalvidex.StartActivity;
import me.zalvidex.ZzlApp;
import me.zalvidex.api.ApiClient;
import me.zalvidex.cpt.ImagePagerActivity;
import me.zalvidex.db.ChatDatabaseHelper;
import me.zalvidex.info.Consts;
import me.zalvidex.info.Message;
import me.zalvidex.info.User;
import me.zalvidex.server.Store;

/** Profiles, the photo album, photo options and editing. */
public class ProfileTest extends AppCase {

	/**
	 * Set by start and used by own and other, so every test calls start before opening a profile.
	 */
	private MainActivity main;

	/** Starts the app with a saved login: the start screen opens the main screen. */
	private User start(String phone) throws Exception {
		User me = logIn(phone, "Kim");
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		// The login is saved before the start screen is built, so the start screen finishes by
		// moving on to the main screen.
		waitFor(start::isFinishing);
		main = next(start, MainActivity.class);
		return me;
	}

	private Store.Account account(User user) {
		return server.store.accounts.get(user.uid);
	}

	/** Adds a photo to the user's album through the app's client; returns its path. */
	private static String upload(User user) throws Exception {
		File photo = File.createTempFile("album", ".jpg");
		// The file holds four bytes, the size the download test later expects of the saved copy.
		Files.write(photo.toPath(), new byte[] { (byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9 });
		// The upload goes through inBackground because the HTTP client refuses requests on the
		// main looper.
		return inBackground(() -> new ApiClient("test").uploadPhoto(null, user.token, photo));
	}

	private static <T extends BaseProfileActivity> T loaded(T profile) {
		// A profile counts as loaded when its user is set and its loading dialog field has been
		// cleared to null.
		waitFor(() -> profile.profileUser != null && profile.loadingDialog == null);
		return profile;
	}

	/** The own profile, from the settings tab. */
	private MyProfileActivity own() {
		// Tab m hosts the settings screen, whose profile entry opens the own profile.
		main.getTabHost().setCurrentTabByTag("m");
		Activity settings = main.getCurrentActivity();
		settings.findViewById(R.id.setting_layout_profile).performClick();
		return loaded(next(settings, MyProfileActivity.class));
	}

	/** Another user's profile, opened from an avatar as the lists do. */
	private UserProfileActivity other(long uid) {
		return loaded(Robolectric.buildActivity(UserProfileActivity.class,
				new Intent(main, UserProfileActivity.class).putExtra("uid", uid)).setup().get());
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The album tab's tiles, in order. */
	private static List<View> tiles(BaseProfileActivity profile) {
		List<View> tiles = new ArrayList<View>();
		// The album is a column of row views each holding tiles; flattening them gives the order
		// tests index by.
		ViewGroup rows = profile.findViewById(R.id.photo_container_inner);
		for (int i = 0; i < rows.getChildCount(); i++) {
			ViewGroup row = (ViewGroup) rows.getChildAt(i);
			for (int j = 0; j < row.getChildCount(); j++) {
				tiles.add(row.getChildAt(j));
			}
		}
		return tiles;
	}

	private static List<View> showAlbum(BaseProfileActivity profile) {
		profile.findViewById(R.id.tab_photo).performClick();
		// Opening the album tab loads photos behind the loading dialog, so the tiles are read only
		// after it is cleared.
		waitFor(() -> profile.loadingDialog == null);
		assertEquals(View.VISIBLE, profile.findViewById(R.id.photo_container_outter).getVisibility());
		return tiles(profile);
	}

	/** The options a tile of the own album offers. */
	private static List<String> options(MyProfileActivity profile, int tile) {
		tiles(profile).get(tile).performClick();
		ListAdapter adapter = ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view)).getAdapter();
		List<String> labels = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			labels.add((String) adapter.getItem(i));
		}
		return labels;
	}

	private static void choose(MyProfileActivity profile, int tile, int label, int doneToast) {
		// options taps the tile again, so the list clicked below is in the dialog that tap just
		// opened.
		int position = options(profile, tile).indexOf(profile.getString(label));
		shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view)).performItemClick(position);
		// A doneToast of 0 skips the toast check, for actions such as view that start another
		// screen instead.
		if (doneToast != 0) {
			toast(profile, doneToast);
		}
	}

	@Test
	public void anotherUsersProfileOffersChatAndBlock() throws Exception {
		User me = start("13910030001");
		User joe = register("13910030002", "secret", "Joe");
		UserProfileActivity profile = other(joe.uid);
		assertEquals("Joe", text(profile, R.id.user_name));
		assertEquals("Joe's line", text(profile, R.id.profile_tv_signature));
		assertEquals(String.valueOf(joe.uid), text(profile, R.id.profile_tv_uid));
		assertEquals(View.GONE, profile.findViewById(R.id.profile_phone_container).getVisibility());
		assertEquals(profile.getString(R.string.user_profile_default_des), text(profile, R.id.profile_tv_des));
		assertEquals(View.VISIBLE, profile.findViewById(R.id.layout_actions).getVisibility());

		profile.findViewById(R.id.act_chat).performClick();
		Intent chat = shadowOf(profile).getNextStartedActivity();
		assertEquals(ChatP2PActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(joe.uid, chat.getLongExtra("sender", 0));

		profile.findViewById(R.id.act_block).performClick();
		toast(profile, R.string.user_action_block_succ);
		// Blocking puts only Joe's uid in Kim's blocked set on the server.
		assertEquals(Collections.singleton(joe.uid), account(me).blocked);
		User sue = register("13910030006", "secret", "Sue");
		// Joe and Sue both then message Kim; waiting until Sue's message is in the local chat
		// store and then finding none from Joe shows the blocked sender's message is not stored.
		for (User from : new User[] { joe, sue }) {
			Message m = new Message();
			m.tp = 10;
			m.s = "hi";
			inBackground(() -> new ApiClient("test").sendPrivateMessage(null, from.token, m, me.uid));
		}
		ChatDatabaseHelper db = ((ZzlApp) main.getApplication()).getChatSession();
		waitFor(() -> db.loadMessages(sue.uid, 0, 20).size() == 1);
		assertEquals(0, db.loadMessages(joe.uid, 0, 20).size());
	}

	@Test
	public void ownProfileFromTheSettingsTab() throws Exception {
		start("13910030003");
		MyProfileActivity profile = own();
		assertEquals("Kim", text(profile, R.id.user_name));
		// Only the last digits are compared, so the check allows a formatted or masked number.
		assertTrue(text(profile, R.id.profile_tv_regist_phone).endsWith("0003"));
		assertEquals(View.VISIBLE, profile.findViewById(R.id.profile_phone_container).getVisibility());
		assertEquals(View.GONE, profile.findViewById(R.id.profile_uid_container).getVisibility());
		assertEquals(View.GONE, profile.findViewById(R.id.layout_actions).getVisibility());
		assertEquals(View.VISIBLE, profile.findViewById(R.id.btn_edit).getVisibility());
	}

	@Test
	public void albumPhotoOpensFullScreenAndIsSaved() throws Exception {
		start("13910030004");
		User joe = register("13910030005", "secret", "Joe");
		String first = upload(joe);
		upload(joe);
		UserProfileActivity profile = other(joe.uid);
		List<View> tiles = showAlbum(profile);
		assertEquals(3, tiles.size());	// the avatar, then the newest first
		// Tile 2 is the first upload, last in the album, so the pager shows index 3 of 3.
		tiles.get(2).performClick();
		ImagePagerActivity pager = next(profile, ImagePagerActivity.class);
		waitFor(() -> text(pager, R.id.index).equals("3"));
		assertEquals("3", text(pager, R.id.count));

		pager.findViewById(R.id.download).performClick();
		toast(pager, R.string.photo_download_success);
		// The saved name is the photo's file name with _l.jpg turned into _x_l.jpg, under the post
		// image folder; its 4-byte length matches the uploaded file.
		String name = first.substring(first.lastIndexOf('/') + 1).replace("_l.jpg", "_x_l.jpg");
		assertEquals(4, new File(Consts.ZZL_POST_IMG_PATH + name).length());
		// With the server down, the second download must report failure instead.
		server.down = true;
		pager.findViewById(R.id.download).performClick();
		toast(pager, R.string.photo_download_failure);
		pager.findViewById(R.id.btn_back).performClick();
		assertTrue(pager.isFinishing());
	}

	@Test
	public void addedPhotoIsPickedCroppedAndUploaded() throws Exception {
		User me = start("13910030006");
		MyProfileActivity profile = own();
		List<View> tiles = showAlbum(profile);
		assertEquals(2, tiles.size());	// "add", then the avatar
		// Tile 0 is add; after the pick the new tile appears and the account's semicolon-separated
		// uris hold two photos.
		tiles.get(0).performClick();
		pickPhoto(profile);
		toast(profile, R.string.user_photo_add_succ);
		assertEquals(3, tiles(profile).size());
		assertEquals(2, account(me).uris.split(";").length);
	}

	@Test
	public void albumLimitAndUploadFailure() throws Exception {
		User me = start("13910030007");
		Store.Account account = account(me);
		// Thirty copies of the avatar fill the album to its limit, so tapping add only shows the
		// limit toast with 30.
		account.uris = String.join(";", Collections.nCopies(30, account.photo));
		MyProfileActivity full = own();
		showAlbum(full).get(0).performClick();
		toast(full, R.string.user_photo_add_limit, 30);

		// Back to the avatar alone with a fresh profile, so the next add reaches the upload, which
		// fails while the server is down and leaves two tiles.
		account.uris = account.photo;
		MyProfileActivity profile = loaded(Robolectric.buildActivity(MyProfileActivity.class).setup().get());
		showAlbum(profile).get(0).performClick();
		server.down = true;
		pickPhoto(profile);
		toast(profile, R.string.user_photo_add_fail);
		assertEquals(2, tiles(profile).size());
	}

	@Test
	public void albumOfAUserWithNoAvatar() throws Exception {
		User me = start("13910030012");
		// The album then holds the account's first photo and this upload; clearing
		// profileUser.photo below drops the separate avatar tile, so three tiles remain, not four.
		upload(me);
		MyProfileActivity profile = own();
		profile.profileUser.photo = null;	// as a user with no avatar is given
		assertEquals(3, showAlbum(profile).size());	// "add", then the album's two photos
	}

	@Test
	public void photoOptionsPinUnpinSetAvatarDeleteAndView() throws Exception {
		User me = start("13910030008");
		String avatar = account(me).photo;
		String older = upload(me);
		String newer = upload(me);
		MyProfileActivity profile = own();
		showAlbum(profile);	// add, avatar, newer, older
		String host = profile.app.getFileServer();

		// Tile 3 is the older upload; pinning stores its full URL, file server host plus path, as
		// the account's tops.
		choose(profile, 3, R.string.user_photo_act_top, R.string.user_photo_settop_succ);
		assertEquals(host + older, account(me).tops);
		// slide_top opens the pager over the pinned photos only.
		profile.findViewById(R.id.slide_top).performClick();
		Intent top = shadowOf(profile).getNextStartedActivity();
		assertEquals(Arrays.asList(host + older), Arrays.asList(top.getStringArrayExtra("imgUrl")));
		choose(profile, 3, R.string.user_photo_act_deltop, R.string.user_photo_act_deltop_succ);
		assertEquals("", account(me).tops);

		// Making the older upload the avatar reorders the album, as the next line's comment lists.
		choose(profile, 3, R.string.user_photo_act_setavatar, R.string.user_photo_setavatar_succ);
		assertEquals(older, account(me).photo);	// now: add, older, newer, avatar
		// Tile 1 is now the avatar, which offers only view and pin.
		assertEquals(Arrays.asList(profile.viewLabel, profile.setTopLabel), options(profile, 1));
		// No option is taken, so the menu is closed by hand.
		ShadowDialog.getLatestDialog().dismiss();

		// Tile 2 is the newer upload; deleting it removes it from uris and leaves add, the older
		// upload and the old avatar.
		choose(profile, 2, R.string.user_photo_act_del, R.string.user_photo_del_succ);
		assertFalse(account(me).uris.contains(newer));
		assertEquals(3, tiles(profile).size());

		// Viewing tile 2, now the old avatar, opens the pager over the two remaining photos at
		// index 1.
		choose(profile, 2, R.string.user_photo_act_view, 0);
		Intent view = shadowOf(profile).getNextStartedActivity();
		assertEquals(Arrays.asList(host + older, host + avatar), Arrays.asList(view.getStringArrayExtra("imgUrl")));
		assertEquals(1, view.getIntExtra("pagerIndex", -1));
	}

	private ProfileEditActivity edit(MyProfileActivity profile) {
		profile.findViewById(R.id.btn_edit).performClick();
		// Edit is started for a result, so its intent is taken from that queue and the editor is
		// built from it.
		ShadowActivity.IntentForResult editing = shadowOf(profile).getNextStartedActivityForResult();
		return Robolectric.buildActivity(ProfileEditActivity.class, editing.intent).setup().get();
	}

	@Test
	public void editedProfileIsSavedAndShownOnReturn() throws Exception {
		User me = start("13910030010");
		MyProfileActivity profile = own();
		ProfileEditActivity edit = edit(profile);
		type(edit, R.id.profile_name, "Kimberly");
		type(edit, R.id.profile_sign, "Hi there");
		type(edit, R.id.profile_tv_interest, "Chess");
		type(edit, R.id.profile_des, "Likes maps");
		edit.findViewById(R.id.btn_ok).performClick();
		waitFor(edit::isFinishing);
		toast(edit, R.string.user_profile_edit_succ);
		// Robolectric does not pass the editor's result to the separately built profile, so it is
		// fed back by hand with the editor's result code.
		shadowOf(profile).receiveResult(new Intent(profile, ProfileEditActivity.class), shadowOf(edit).getResultCode(), null);
		waitFor(() -> text(profile, R.id.user_name).equals("Kimberly"));
		loaded(profile);
		assertEquals("Likes maps", text(profile, R.id.profile_tv_des));
		assertEquals("Chess", text(profile, R.id.profile_tv_fav));
		assertEquals("Hi there", text(profile, R.id.user_sg));
		assertEquals("Likes maps", account(me).des);
	}

	@Test
	public void editRefusesAnEmptyNameAsksOnBackAndKeepsFailedEdits() throws Exception {
		User me = start("13910030011");
		MyProfileActivity profile = own();
		ProfileEditActivity edit = edit(profile);
		// A name of only spaces counts as empty: the editor shows the error toast and finishes.
		type(edit, R.id.profile_name, "  ");
		edit.findViewById(R.id.btn_ok).performClick();
		toast(edit, R.string.user_profile_name_err);
		assertTrue(edit.isFinishing());

		edit = edit(profile);
		type(edit, R.id.profile_sign, "Changed");
		// Back with unsaved changes asks before leaving; button 2 leaves without saving, so the
		// current user's signature still matches the server's.
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(edit.getString(R.string.dialog_exit_editprofile_title),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_title)).getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.dilaog_button2).performClick();
		assertTrue(edit.isFinishing());
		assertEquals(account(me).sg, edit.app.getCurrentUser().sg);

		edit = edit(profile);
		type(edit, R.id.profile_name, "Kimmy");
		// With the server down the save fails, the editor stays open, and neither the server nor
		// the app's current user takes the new name.
		server.down = true;
		edit.findViewById(R.id.btn_ok).performClick();
		toast(edit, R.string.user_profile_edit_failure);
		assertFalse(edit.isFinishing());
		assertEquals("Kim", account(me).name);
		assertEquals("Kim", edit.app.getCurrentUser().name);
	}
}
