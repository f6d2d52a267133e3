/*
 * Robolectric tests for TiebaCreateActivity, opened from the board's add button with request code
 * 1. openCreate waits for the board's categories and then for the screen's own dialog items, so
 * category and photo dialogs have something to show. The first test picks a category, adds two
 * photos, opens one in the pager, posts, and hands the result back so the board reloads. The
 * second checks empty and over-long text, removing a photo, the nine-photo limit and a failing
 * server.
 */
package me.zalvidex.tieba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.apache.commons.lang3.StringUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import me.zalvidex.R;
import me.zalvidex.cpt.ImagePagerActivity;
import me.zalvidex.info.Tieba;
import me.zalvidex.server.Store;

/** Writing a post (TiebaCreateActivity) and its checks. */
public class TiebaCreateActivityTest extends TiebaCase {

	/** The create screen, opened from the board's add button. */
	private static TiebaCreateActivity openCreate(TiebaActivity board) {
		// The add button is only clicked once the board has loaded its categories.
		waitFor(() -> board.categories != null);
		board.findViewById(R.id.btn_tieba_add).performClick();
		ShadowActivity.IntentForResult started = shadowOf(board.getParent()).getNextStartedActivityForResult();
		assertEquals(1, started.requestCode);
		Intent intent = started.intent;
		TiebaCreateActivity create = Robolectric.buildActivity(TiebaCreateActivity.class, intent).setup().get();
		// The category list of the create screen loads on its own, so the screen is returned only
		// after it is filled.
		waitFor(() -> !create.dialogItems.isEmpty());
		return create;
	}

	/** A photo picked from the album, through the source dialog and the crop screen. */
	private static void addPhoto(TiebaCreateActivity create) throws Exception {
		create.findViewById(R.id.act_album).performClick();
		pickPhoto(create);
	}

	@Test
	public void postsWithACategoryAndPhotos() throws Exception {
		logInHere("13950000031", "Ann");
		TiebaActivity board = openBoard();
		TiebaCreateActivity create = openCreate(board);
		create.findViewById(R.id.tv_category).performClick();
		ListView categories = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
		// Category dialog item 2 is "Events", which is stored as cid 2.
		categories.performItemClick(null, 2, 0);
		assertEquals("Events", ((TextView) create.findViewById(R.id.tv_category)).getText());
		addPhoto(create);
		addPhoto(create);
		ViewGroup pics = (ViewGroup) create.findViewById(R.id.pics);
		assertEquals(2, pics.getChildCount());
		pics.getChildAt(1).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view)).performItemClick(null, 0, 0);
		Intent pager = shadowOf(create).getNextStartedActivity();
		assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
		assertEquals(1, pager.getIntExtra("pagerIndex", -1));

		((EditText) create.findViewById(R.id.text)).setText(" party at eight ");
		create.findViewById(R.id.btn_ok).performClick();
		waitFor(create::isFinishing);
		assertEquals(create.getString(R.string.tieba_create_detail_success), ShadowToast.getTextOfLatestToast());
		Store.Tieba stored = server.store.tiebas.values().iterator().next();
		assertEquals("party at eight", stored.text);
		assertEquals(2, stored.cid);
		// pid 101 comes from the place that logInHere registered.
		assertEquals(101, stored.pid);
		assertEquals(2, stored.pics.size());

		// Request code 1 matches the one the board used, so the board reloads and shows the new
		// post.
		deliverResult(board, 1, create);
		waitFor(() -> rowCount(list(board, 0)) == 1);
		assertEquals("party at eight", ((Tieba) rows(list(board, 0)).getItem(0)).text);
	}

	@Test
	public void checksTextAndPhotosAndReportsFailure() throws Exception {
		logInHere("13950000032", "Ann");
		TiebaCreateActivity create = openCreate(openBoard());
		EditText text = (EditText) create.findViewById(R.id.text);
		create.findViewById(R.id.btn_ok).performClick();
		assertEquals(create.getString(R.string.tieba_create_detail_isnull), ShadowToast.getTextOfLatestToast());
		text.setText(StringUtils.repeat('x', 301));
		// The counter may show more than the limit; only sending refuses it.
		assertEquals("301/300", ((TextView) create.findViewById(R.id.text_len)).getText().toString());
		create.findViewById(R.id.btn_ok).performClick();
		assertEquals(create.getString(R.string.tieba_create_detail_limit, 300), ShadowToast.getTextOfLatestToast());

		addPhoto(create);
		ViewGroup pics = (ViewGroup) create.findViewById(R.id.pics);
		pics.getChildAt(0).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view)).performItemClick(null, 1, 0);
		waitFor(() -> pics.getChildCount() == 0);
		// Nine paths fill the screen to its limit, so one more album click only toasts the limit
		// of 9.
		for (int i = 0; i < 9; i++) {
			create.onImageReady("/sdcard/zzl/img/" + i + "_l.jpg");
		}
		create.findViewById(R.id.act_album).performClick();
		assertEquals(create.getString(R.string.tieba_create_photo_limit, 9), ShadowToast.getTextOfLatestToast());

		// The nine paths are dropped, so the failing send carries text only.
		create.picPaths.clear();
		server.down = true;
		text.setText("hello");
		create.findViewById(R.id.btn_ok).performClick();
		waitFor(() -> create.getString(R.string.tieba_create_detail_failure).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(create.isFinishing());
	}
}
