/*
 * Drives the full-screen picture viewer of a footprint with Robolectric against the test server
 * that FootprintCase provides. The tests check paging with captions, hiding the bars on a tap,
 * liking and unliking, reporting, and saving a picture. Each test first writes its data through
 * the server or the API as one account. It then logs in with a different phone number, so the
 * viewer shows someone else's footprint. openImage starts the viewer the way links do, with only
 * an fpid extra, and returns only once the viewer's pictures have loaded.
 */
package me.zalvidex.footprint;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import me.zalvidex.R;
import me.zalvidex.api.ApiClient;
import me.zalvidex.info.Consts;
import me.zalvidex.info.Footprint;
import me.zalvidex.info.User;
import me.zalvidex.server.Store;

/** A footprint's pictures full screen (FootprintImageActivity). */
public class FootprintImageActivityTest extends FootprintCase {

	/** Logs in from the app's start and opens the pictures of a footprint, as its links do. */
	static FootprintImageActivity openImage(String phone, long fpid) throws Exception {
		// Logging in comes first because the viewer is built after start returns, so it runs with
		// that account as the current user.
		start(phone);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FootprintImageActivity.class).putExtra("fpid", fpid);
		FootprintImageActivity image = Robolectric.buildActivity(FootprintImageActivity.class, intent).setup().get();
		// Polls until picUrls is set, so callers never click an action on a viewer whose footprint
		// has not loaded yet.
		await(() -> image.picUrls != null);
		return image;
	}

	/** A photo in the feed opens the pictures, paged with their captions; a tap hides the bars. */
	@Test
	public void pagesThroughThePictures() throws Exception {
		User ann = register("13940000041", "secret", "Ann");
		// One footprint, whose first caption the viewer later shows as "Hello 0".
		Footprint fp = post(ann, 1);
		String more = photo().getPath();
		// Appends a second picture, captioned "Later", to the same footprint through the API off
		// the main thread. The viewer must then page over two pictures: count 2, with index 1 and
		// then 2.
		inBackground(() -> {
			Footprint add = new Footprint();
			add.fpid = fp.fpid;
			add.pid = fp.pid;
			add.text = "Later";
			add.pic_list = Arrays.asList(more);
			return new ApiClient("test").appendFootprint(null, ann.token, add);
		});
		// A second account opens the feed, so the footprint is seen by someone who is not its
		// author.
		FootprintActivity feed = openFeed("13940000042");
		FootprintActivityTest.awaitFeed(feed, 1);
		// Clicking the picture in row 2 starts the viewer; started() hands back that intent, so
		// the viewer is built exactly as the feed launched it.
		row(feed.listView, 2).findViewById(R.id.fp_pic).performClick();
		FootprintImageActivity image = Robolectric.buildActivity(FootprintImageActivity.class, started()).setup().get();
		await(() -> "2".equals(text(image, R.id.count)) && "1".equals(text(image, R.id.index)));
		assertEquals("Hello 0", text(image, R.id.detail));
		// Paging to item 1, counting from zero, must change the shown index to 2 and the caption
		// to the appended one.
		image.imagePager.setCurrentItem(1);
		await(() -> "2".equals(text(image, R.id.index)) && "Later".equals(text(image, R.id.detail)));
		// A down and an up at the same point, 10 ms apart, make a tap rather than a swipe.
		image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		image.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 100, 100, 0));
		// Idling the main looper for 500 ms lets any delayed tap handling run before the tab bar
		// is checked.
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertEquals(View.GONE, image.tabBar.getVisibility());
	}

	/** Like and unlike the footprint; report it. */
	@Test
	public void likesAndReports() throws Exception {
		Footprint fp = post(register("13940000043", "secret", "Ann"), 1);
		FootprintImageActivity image = openImage("13940000044", fp.fpid);
		TextView like = image.findViewById(R.id.act_laud);
		like.performClick();
		// The like label carries the count once it is nonzero, as "Likes(1)", and drops back to a
		// plain "Likes" at zero.
		await(() -> "Likes(1)".equals(like.getText().toString()));
		assertTrue(like.isSelected());
		// The server's stored footprint follows each click: status_like is 1 after the first click
		// and 0 after the second.
		assertEquals(1, server.store.footprints.get(fp.fpid).status_like);
		like.performClick();
		await(() -> "Likes".equals(like.getText().toString()));
		assertFalse(like.isSelected());
		assertEquals(0, server.store.footprints.get(fp.fpid).status_like);
		image.findViewById(R.id.act_report).performClick();
		awaitToast(image, R.string.report_succ);
		// The report reaches the server's store as its first report, with type 1 and the
		// footprint's id as refid.
		Store.Report report = server.store.fpReports.get(0);
		assertEquals(1, report.type);
		assertEquals(fp.fpid, report.refid);
	}

	/** The shown picture is saved to the phone's picture folder. */
	@Test
	public void savesTheShownPicture() throws Exception {
		Footprint fp = post(register("13940000045", "secret", "Ann"), 1);
		FootprintImageActivity image = openImage("13940000046", fp.fpid);
		image.findViewById(R.id.download).performClick();
		awaitToast(image, R.string.photo_download_success);
		String path = server.store.footprints.get(fp.fpid).pic_list.get(0);
		// The saved file name is the server picture's name with "_l.jpg" changed to "_x_l.jpg",
		// inside Consts.ZZL_POST_IMG_PATH; for example, a stored a_l.jpg is saved as a_x_l.jpg.
		File saved = new File(Consts.ZZL_POST_IMG_PATH + new File(path).getName().replace("_l.jpg", "_x_l.jpg"));
		// Byte-for-byte equality shows that the download wrote exactly the file the server stored
		// under that path.
		assertArrayEquals(server.store.files.get(path), Files.readAllBytes(saved.toPath()));
	}
}
