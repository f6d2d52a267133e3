package me.zalvidex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import me.zalvidex.api.ApiClient;
import me.zalvidex.cpt.xlist.XListView;
import me.zalvidex.info.ChatRoom;
import me.zalvidex.info.Message;
import me.zalvidex.info.Poi;
import me.zalvidex.info.User;

/** Chat tests: users at the seed place 101 (Central Square), their rooms and messages. */
abstract class ChatCase extends AppCase {

	static final ApiClient other = new ApiClient("test");

	/** The user is at Central Square, as locating there leaves the app and the server. */
	static User at(User user) {
		server.store.placeOf.put(user.uid, server.store.places.get(0));
		Poi poi = new Poi();
		poi.pid = 101;
		poi.ppid = 10;
		poi.name = "Central Square";
		poi.pname = "Harbor City";
		app().setPoi(poi);
		return user;
	}

	static ZzlApp app() {
		return (ZzlApp) RuntimeEnvironment.getApplication();
	}

	/** A second user's device: registered and at the place. */
	static User stranger(String phone, String name) throws Exception {
		User user = register(phone, "secret", name);
		server.store.placeOf.put(user.uid, server.store.places.get(0));
		return user;
	}

	static File jpg() throws Exception {
		File file = File.createTempFile("pic", ".jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(new byte[] { (byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9 });
		}
		return file;
	}

	/** A room made by owner at its place. */
	static ChatRoom room(User owner, String title) throws Exception {
		ChatRoom room = new ChatRoom();
		room.title = title;
		room.sg = "About " + title;
		room.thumb = jpg().getPath();
		return inBackground(() -> other.addChatRoom(null, owner.token, room));
	}

	/** from says text in room rid, or privately to rcv when rid is -1. */
	static void say(User from, long rid, long rcv, String text) throws Exception {
		Message m = new Message();
		m.rid = rid;
		m.tp = 10;
		m.s = text;
		inBackground(() -> rid == -1L ? other.sendPrivateMessage(null, from.token, m, rcv)
				: other.sendMessage(null, from.token, m));
	}

	static MainActivity main() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static ChatsActivity chats(MainActivity main) {
		main.setCurrentTab("c");
		return (ChatsActivity) main.getCurrentActivity();
	}

	/** Opens row (1 = first) of the rooms of the place, as the Chats tab shows them. */
	static ChatActivity enter(ChatsActivity chats, int row) {
		waitFor(() -> rows(chats.firstTabList) >= row);
		((ListView) chats.firstTabList).performItemClick(null, row, 0);
		ChatActivity chat = started(chats, ChatActivity.class);
		waitFor(() -> chat.onlinesUsersLayout.getChildCount() > 0);
		return chat;
	}

	/** Picks item of the list in the dialog shown last. */
	static void choose(int item) {
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
		list.performItemClick(null, item, 0);
	}

	/** A finger pulls the list down from its top, faster as it goes, the screen drawn as it moves. */
	static void pull(ListView list) {
		list.setSelection(0);
		int y = 0;
		for (int step = 0; step <= 126; step += 18) {
			y += step;
			list.onTouchEvent(MotionEvent.obtain(0, y, step == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 10, y, 0));
			shadowOf(Looper.getMainLooper()).idle();
		}
		list.onTouchEvent(MotionEvent.obtain(0, y, MotionEvent.ACTION_UP, 10, y, 0));
	}

	/** The user picks a photo from the gallery in the source dialog a shows; the crop screen gives it back. */
	static void pickPhoto(Activity a) throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Gallery.photo = File.createTempFile("gallery", ".jpg").getPath();
		try (FileOutputStream out = new FileOutputStream(Gallery.photo)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
		}
		Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		while (!Intent.ACTION_GET_CONTENT.equals(pick.getAction())) {
			pick = shadowOf(a).getNextStartedActivityForResult().intent;
		}
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
		shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("bitmap", Gallery.photo));
	}

	/** The phone's gallery: one photo. */
	public static class Gallery extends ContentProvider {
		static String photo;

		@Override
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { photo });
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** The rows of a list the app loads (none before its adapter is set). */
	static int rows(XListView list) {
		ListAdapter adapter = list.getAdapter();
		return adapter == null ? 0 : ((HeaderViewListAdapter) adapter).getWrappedAdapter().getCount();
	}

	/** The screen started last by started(), to take it through the rest of its life. */
	static ActivityController<?> screen;

	/** The activity the given one started last, created and shown. */
	static <T extends Activity> T started(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		screen = controller;
		return controller.get();
	}

	/** The system closes the finished screen. */
	static void close() {
		screen.pause().stop().destroy();
	}

	/** The newest dialog shown by activity; the home tab may show its own dialogs meanwhile. */
	static android.app.Dialog dialogOf(Activity activity) {
		java.util.List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			android.content.Context context = shown.get(i).getContext();
			if (context == activity || (context instanceof android.content.ContextWrapper
					&& ((android.content.ContextWrapper) context).getBaseContext() == activity)) {
				return shown.get(i);
			}
		}
		return null;
	}
}
