/*
 * Opens the footprint manager from the feed's "more" menu and checks its four lists, read through
 * the reflected fields firstList to fourthList. The lists are compared against data posted
 * straight to the test server. list() fetches the adapter of a named list, and shows() is the
 * polling condition that this adapter exists and holds a given number of items. One test checks
 * paging of one's own footprints and a jump from the list of comments to one. The other walks the
 * three choices of the thumbnail's dialog.
 */
package me.zalvidex.footprint;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import me.zalvidex.R;
import me.zalvidex.cpt.xlist.ListDataAdapter;
import me.zalvidex.info.Footprint;
import me.zalvidex.info.User;

/** The footprint manager (FootprintMgrActivity): its four lists and one's own footprints. */
public class FootprintMgrActivityTest extends FootprintCase {

	/** Opens the manager from the feed's "more" menu. */
	static FootprintMgrActivity openMgr(FootprintActivity feed) {
		feed.findViewById(R.id.moreLayout).performClick();
		// The manager entry sits in the feed's popup window, so it is reached through the popup's
		// content view after the more layout opens it.
		feed.popupWindow.getContentView().findViewById(R.id.ll_mgr).performClick();
		return Robolectric.buildActivity(FootprintMgrActivity.class, started()).setup().get();
	}

	static ListDataAdapter<?> list(FootprintMgrActivity mgr, String name) {
		return adapter(ReflectionHelpers.getField(mgr, name));
	}

	static boolean shows(FootprintMgrActivity mgr, String name, int size) {
		// Returns false while the adapter is still null, so await keeps polling instead of failing
		// on a list that has not loaded.
		return list(mgr, name) != null && list(mgr, name).items.size() == size;
	}

	/** One's footprints (paged), the liked ones, one's comments, and comments to one. */
	@Test
	public void showsTheFourLists() throws Exception {
		FootprintActivity feed = openFeed("13940000071");
		User me = feed.app.getCurrentUser();
		// 21 footprints let the first page hold 20 and leave one for loadMore, as the two awaits
		// below assert.
		Footprint mine = post(me, 21);
		User ann = register("13940000072", "secret", "Ann");
		Footprint hers = post(ann, 1);
		like(me, hers);
		comment(me, hers, 1);
		comment(ann, mine, 1);
		FootprintMgrActivity mgr = openMgr(feed);
		await(() -> shows(mgr, "firstList", 20) && shows(mgr, "secondList", 1) && shows(mgr, "thirdList", 1)
				&& shows(mgr, "fourthList", 1));
		loadMore(ReflectionHelpers.getField(mgr, "firstList"));
		await(() -> shows(mgr, "firstList", 21));
		// The item loaded with the second page, at index 20, has the text "Hello 0".
		assertEquals("Hello 0", ((Footprint) list(mgr, "firstList").items.get(20)).text);
		// Position 1 of the fourth list is the other account's comment on one's footprint;
		// clicking it starts that footprint's page.
		shadowOf((ListView) ReflectionHelpers.getField(mgr, "fourthList")).performItemClick(1);
		assertEquals(mine.fpid, started().getLongExtra("fpid", 0));
	}

	/** One's own footprint is viewed, added to and deleted from its thumbnail. */
	@Test
	public void actsOnOnesOwnFootprint() throws Exception {
		FootprintActivity feed = openFeed("13940000073");
		Footprint mine = post(feed.app.getCurrentUser(), 1);
		FootprintMgrActivity mgr = openMgr(feed);
		Object first = ReflectionHelpers.getField(mgr, "firstList");
		// More than one child means row 1, the footprint's thumbnail, has been laid out and can be
		// clicked.
		await(() -> shows(mgr, "firstList", 1) && ((ListView) first).getChildCount() > 1);
		// Each pass reopens the thumbnail's dialog and picks item 0, then 1, then 2. Item 0 opens
		// the pictures and item 1 opens add-more; both start an activity carrying the footprint's
		// fpid. Item 2 deletes the footprint.
		for (int item = 0; item < 3; item++) {
			row(first, 1).findViewById(R.id.fp_pic).performClick();
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
			if (item < 2) {
				Intent intent = started();
				assertEquals(item == 0 ? FootprintImageActivity.class.getName() : FootprintAddMoreActivity.class.getName(),
						intent.getComponent().getClassName());
				assertEquals(mine.fpid, intent.getLongExtra("fpid", 0));
			}
		}
		// The delete shows a success toast, empties the first list, and leaves the server's store
		// with no footprints.
		awaitToast(mgr, R.string.fp_delete_success);
		await(() -> list(mgr, "firstList").items.isEmpty());
		assertEquals(0, server.store.footprints.size());
	}
}
