/*
 * Checks adding to one's own footprint. The author reaches the add-more screen from the photo menu
 * of a feed row, is refused on an empty submit, then adds two photos, views one and removes it,
 * and sends text. The server's stored footprint then shows the additions.
 */
package me.zalvidex.footprint;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.zalvidex.R;
import me.zalvidex.cpt.ImagePagerActivity;
import me.zalvidex.info.Footprint;
import me.zalvidex.server.Store;

/** Adding photos and text to one's own footprint (FootprintAddMoreActivity). */
public class FootprintAddMoreActivityTest extends FootprintCase {

	/** From one's photo in the feed; a photo is needed, one can be viewed and removed. */
	@Test
	public void addsPhotosToOnesOwnFootprint() throws Exception {
		FootprintActivity feed = openFeed("13940000031");
		// Posted as the logged-in user after the feed opened, so the feed is empty at first.
		Footprint mine = post(feed.app.getCurrentUser(), 1);
		// Tapping the empty view is what makes the feed fetch the newly posted footprint.
		feed.listView.getEmptyView().performClick();
		await(() -> FootprintActivityTest.feedOf(feed) != null && row(feed.listView, 2) != null);
		row(feed.listView, 2).findViewById(R.id.fp_pic).performClick();
		// The first item of the photo's menu leads to the add-more screen, carrying the
		// footprint's id.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent intent = started();
		assertEquals(mine.fpid, intent.getLongExtra("fpid", 0));
		FootprintAddMoreActivity more = Robolectric.buildActivity(FootprintAddMoreActivity.class, intent).setup().get();
		more.findViewById(R.id.btn_ok).performClick();
		assertEquals(more.getString(R.string.fp_pic_null), ShadowToast.getTextOfLatestToast());
		addPhoto(more);
		addPhoto(more);
		View cover = more.findViewById(R.id.avatar_block1).findViewById(R.id.avatar_cover);
		// The second photo's cover opens the pager with both picked photos.
		cover.performClick();
		Intent pager = started();
		assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
		assertEquals(2, pager.getStringArrayExtra("imgUrl").length);
		cover.performLongClick();
		// The first item of the long-press menu removes that photo and hides its block.
		shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view)).performItemClick(0);
		await(() -> more.findViewById(R.id.avatar_block1).getVisibility() == View.GONE);
		((EditText) more.findViewById(R.id.footprint_text)).setText("Later that day");
		more.findViewById(R.id.btn_ok).performClick();
		await(more::isFinishing);
		assertEquals(more.getString(R.string.fp_add_more_success), ShadowToast.getTextOfLatestToast());
		Store.Footprint fp = server.store.footprints.get(mine.fpid);
		// Two pictures: the one posted with the footprint plus the one left after the removal.
		assertEquals(2, fp.pic_list.size());
		assertEquals("Later that day", fp.text_list.get(1));
	}
}
