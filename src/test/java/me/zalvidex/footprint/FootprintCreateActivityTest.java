/*
 * Tests publishing a footprint. The create screen is reached from the feed's add button or from
 * another app's share, and its input rules are checked. After publishing, the result is handed
 * back through the tab host so the feed reloads. openCreate and back serve several tests.
 */
package me.zalvidex.footprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import me.zalvidex.R;
import me.zalvidex.server.Store;

/** Posting a footprint (FootprintCreateActivity). */
public class FootprintCreateActivityTest extends FootprintCase {

	/**
	 * Opens the feed at Central Square, then builds the create screen from the intent that the add
	 * button started.
	 */
	static FootprintCreateActivity openCreate(String phone) throws Exception {
		FootprintActivity feed = openFeed(phone);
		feed.findViewById(R.id.btn_add).performClick();
		return Robolectric.buildActivity(FootprintCreateActivity.class, started()).setup().get();
	}

	static void back(FootprintCreateActivity create) {
		// Both the down and the up event are sent, as a real key press delivers them.
		create.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		create.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** Text and a photo from the camera, published at the place; the feed shows it. */
	@Test
	public void postsAFootprintWithAPhoto() throws Exception {
		FootprintActivity feed = openFeed("13940000021");
		feed.findViewById(R.id.btn_add).performClick();
		// The tab's request goes through its parent, the tab host, so the record is read there;
		// its request code is what tabResult passes back.
		ShadowActivity.IntentForResult started = shadowOf(feed.getParent()).getNextStartedActivityForResult();
		assertEquals(1, started.requestCode);
		FootprintCreateActivity create = Robolectric.buildActivity(FootprintCreateActivity.class, started.intent).setup().get();
		((EditText) create.findViewById(R.id.footprint_text)).setText("Sunny day");
		addPhoto(create);
		create.findViewById(R.id.btn_ok).performClick();
		await(create::isFinishing);
		assertEquals("Footprint published", ShadowToast.getTextOfLatestToast());
		// The store was empty, so its only footprint is the new one.
		Store.Footprint fp = server.store.footprints.values().iterator().next();
		// 101 is the place that openFeed picked.
		assertEquals(101, fp.pid);
		assertEquals(1, fp.pic_list.size());
		// Hands the create screen's result code to the feed, which then reloads and shows the
		// footprint.
		tabResult(feed, started.requestCode, shadowOf(create).getResultCode());
		await(() -> FootprintActivityTest.feedOf(feed) != null && FootprintActivityTest.feedOf(feed).items.size() == 1);
		assertEquals("Sunny day", FootprintActivityTest.feedOf(feed).items.get(0).text);
	}

	/** Another app shares a text and a picture; the new footprint starts with them. */
	@Test
	public void takesWhatAnotherAppShares() throws Exception {
		start("13940000024");
		// Registers Gallery as the media store provider, so the content uri resolves to the file
		// in Gallery.picture.
		Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
		Gallery.picture = photo().getPath();
		// The id 2 on the content uri is arbitrary, because Gallery ignores the uri.
		Intent share = new Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_TEXT, "Look")
				.putExtra(Intent.EXTRA_STREAM, ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 2));
		// The component is resolved from the manifest, as the system would choose a share target.
		share.setComponent(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(share, 0)
				.activityInfo.getComponentName());
		FootprintCreateActivity create = Robolectric.buildActivity(FootprintCreateActivity.class, share).setup().get();
		await(() -> create.findViewById(R.id.avatar_block0).getVisibility() == View.VISIBLE);
		assertEquals("Look", text(create, R.id.footprint_text));
		// The picked file is kept as a file uri of the gallery's path.
		assertEquals("file://" + Gallery.picture, create.imagePaths.get(0));
	}

	/** A share of styled text and a picture file, as some apps send them. */
	@Test
	public void takesAStyledTextAndAFileShared() throws Exception {
		start("13940000025");
		String picture = photo().getPath();
		// The text is cast to CharSequence so the extra is stored as styled text, not as a String;
		// the file uri needs no provider, unlike the content uri in the test above.
		Intent share = new Intent(Intent.ACTION_SEND).setType("image/*")
				.putExtra(Intent.EXTRA_TEXT, (CharSequence) new SpannableString("Look"))
				.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(picture)));
		share.setComponent(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(share, 0)
				.activityInfo.getComponentName());
		FootprintCreateActivity create = Robolectric.buildActivity(FootprintCreateActivity.class, share).setup().get();
		await(() -> create.findViewById(R.id.avatar_block0).getVisibility() == View.VISIBLE);
		assertEquals("Look", text(create, R.id.footprint_text));
		assertEquals("file://" + picture, create.imagePaths.get(0));
	}

	/** What may be posted: text, a photo, at most three; Back twice to leave. */
	@Test
	public void checksTheInputAndAsksBeforeLeaving() throws Exception {
		FootprintCreateActivity create = openCreate("13940000022");
		create.findViewById(R.id.btn_ok).performClick();
		assertEquals(create.getString(R.string.fp_text_null), ShadowToast.getTextOfLatestToast());
		((EditText) create.findViewById(R.id.footprint_text)).setText("Sunny day");
		create.findViewById(R.id.btn_ok).performClick();
		assertEquals(create.getString(R.string.fp_pic_null), ShadowToast.getTextOfLatestToast());
		for (int i = 0; i < 3; i++) {
			addPhoto(create);
		}
		assertEquals(View.VISIBLE, create.findViewById(R.id.avatar_block2).getVisibility());
		// A fourth photo is refused with a toast once three blocks are filled.
		create.findViewById(R.id.iv_img).performClick();
		assertEquals(create.getString(R.string.fp_pic_num), ShadowToast.getTextOfLatestToast());
		back(create);
		// The first Back only warns, since text and photos were entered.
		assertEquals(create.getString(R.string.fp_publish_edit_back), ShadowToast.getTextOfLatestToast());
		assertFalse(create.isFinishing());
		back(create);
		assertTrue(create.isFinishing());
		// Leaving this way publishes nothing.
		assertTrue(server.store.footprints.isEmpty());
	}

	/** Publishing fails with the server down. */
	@Test
	public void serverFailureKeepsTheScreen() throws Exception {
		FootprintCreateActivity create = openCreate("13940000023");
		((EditText) create.findViewById(R.id.footprint_text)).setText("Sunny day");
		addPhoto(create);
		server.down = true;
		create.findViewById(R.id.btn_ok).performClick();
		awaitToast(create, R.string.fp_add_failed);
		// A failed publish keeps the screen open with its input.
		assertFalse(create.isFinishing());
	}
}
