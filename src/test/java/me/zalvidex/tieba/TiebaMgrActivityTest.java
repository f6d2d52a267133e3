package me.zalvidex.tieba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.zalvidex.MainActivity;
import me.zalvidex.R;
import me.zalvidex.api.JsonUtil;
import me.zalvidex.info.Tieba;
import me.zalvidex.info.User;
import me.zalvidex.service.FyService;

/** The manager (TiebaMgrActivity) and the new-activity badges (FyService). */
public class TiebaMgrActivityTest extends TiebaCase {

	/** The manager, opened from the board's "more" menu; the menu item's label is returned too. */
	private static TiebaMgrActivity openMgr(TiebaActivity board, String[] label) {
		board.findViewById(R.id.moreLayout).performClick();
		View menu = board.popupWindow.getContentView();
		// The label is read before the click, while it still shows the count of new items; the
		// one-slot array hands it back along with the activity.
		label[0] = ((TextView) menu.findViewById(R.id.mgr)).getText().toString();
		menu.findViewById(R.id.ll_mgr).performClick();
		// The board is hosted inside the main screen, so the started intent is recorded on its
		// parent activity rather than on the board.
		Intent intent = shadowOf(board.getParent()).getNextStartedActivity();
		return Robolectric.buildActivity(TiebaMgrActivity.class, intent).setup().get();
	}

	/** The board, once the notice service has asked the server and lit the board's tab. */
	private static TiebaActivity noticed() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The service is only created, never bound; it is destroyed as soon as the tab mark shows.
		ServiceController<FyService> notices = Robolectric.buildService(FyService.class).create();
		waitFor(() -> main.tiebaTab.findViewById(R.id.tab_notify).getVisibility() == View.VISIBLE);
		notices.destroy();
		// Tag t selects the board tab, whose activity is then returned.
		main.setCurrentTab("t");
		return (TiebaActivity) main.getCurrentActivity();
	}

	/**
	 * No label check is made, so reordering the menu changes which action a test triggers.
	 */
	private static void tapMenu(int position) {
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view)).performItemClick(null, position, 0);
	}

	@Test
	public void myPostsWithTheirNewsViewAndDelete() throws Exception {
		User ann = logInHere("13950000051", "Ann");
		User bob = logInHere("13950000052", "Bob");
		Tieba tieba = post(ann, "my post", 1);
		comment(bob, tieba, 0, "hi");
		like(bob, tieba, 0);
		app().saveUser(ann);
		TiebaActivity board = noticed();
		assertEquals(View.VISIBLE, board.findViewById(R.id.more_notify).getVisibility());
		String[] label = new String[1];
		TiebaMgrActivity mgr = openMgr(board, label);
		// One new comment plus one new like counts as 2 new, and opening the manager resets the
		// app's post notice count to 0.
		assertEquals("My posts (2 new)", label[0]);
		assertEquals(0, app().getTiebaPostNotifyCount());
		waitFor(() -> rowCount(list(mgr, 0)) == 1);
		View row = row(list(mgr, 0), 0);
		assertEquals("Ann", ((TextView) row.findViewById(R.id.name)).getText());
		// The row's news text sums new items by kind.
		assertEquals("1 new replies 1 new likes", ((TextView) row.findViewById(R.id.news)).getText());

		tapRow(list(mgr, 0), 0);
		tapMenu(0);
		// View passes the whole post as JSON in the TIEBA extra, which is parsed back to compare
		// the tid.
		Tieba shown = JsonUtil.fromJson(shadowOf((Activity) mgr).getNextStartedActivity().getStringExtra("TIEBA"),
				Tieba.class);
		assertEquals(tieba.tid, shown.tid);
		tapRow(list(mgr, 0), 0);
		tapMenu(1);
		// Delete confirms with a toast, then both the row and the stored post are gone.
		waitFor(() -> mgr.getString(R.string.tieba_mgr_act_del_succ).equals(ShadowToast.getTextOfLatestToast()));
		waitFor(() -> rowCount(list(mgr, 0)) == 0 && server.store.tiebas.isEmpty());
	}

	@Test
	public void deletingFromTheListHeaderDeletesNothing() throws Exception {
		post(logInHere("13950000057", "Ann"), "my post", 1);
		TiebaMgrActivity mgr = openMgr(openBoard(), new String[1]);
		waitFor(() -> rowCount(list(mgr, 0)) == 1);
		// the list's pull-down header, position 0, has no post
		list(mgr, 0).performItemClick(null, 0, 0);
		// Delete from that header must only close the dialog, leaving the one stored post in
		// place.
		tapMenu(1);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(1, server.store.tiebas.size());
	}

	@Test
	public void myCommentsOpenInTheirPostAndDelete() throws Exception {
		User ann = logInHere("13950000053", "Ann");
		User bob = logInHere("13950000054", "Bob");
		Tieba tieba = post(bob, "bob's post", 1);
		comment(ann, tieba, 0, "ann's comment");
		long tcid = server.store.tiebaComments.keySet().iterator().next();
		comment(bob, tieba, tcid, "bob's answer");
		app().saveUser(ann);
		TiebaMgrActivity mgr = openMgr(noticed(), new String[1]);
		waitFor(() -> rowCount(list(mgr, 1)) == 1);
		// With no new likes the likes part is empty, which leaves the trailing space after the
		// replies part.
		assertEquals("1 new replies ", ((TextView) row(list(mgr, 1), 0).findViewById(R.id.news)).getText());

		tapRow(list(mgr, 1), 0);
		tapMenu(0);
		// Viewing a comment opens the post detail with the comment id as PTCID rather than the
		// post as JSON.
		Intent view = shadowOf((Activity) mgr).getNextStartedActivity();
		assertEquals(tcid, view.getLongExtra("PTCID", 0));
		TiebaDetailActivity detail = Robolectric.buildActivity(TiebaDetailActivity.class, view).setup().get();
		waitFor(() -> detail.tieba != null && "bob's post".equals(
				((TextView) detail.findViewById(R.id.text)).getText().toString()));
		// The test relies on ids being given in sequence: Bob's answer was stored right after
		// Ann's comment, so its id is tcid + 1, and opening the detail marks it read.
		waitFor(() -> server.store.tiebaComments.get(tcid + 1).read);

		tapRow(list(mgr, 1), 0);
		tapMenu(1);
		waitFor(() -> rowCount(list(mgr, 1)) == 0 && server.store.tiebaComments.isEmpty());
	}

	@Test
	public void postsILiked() throws Exception {
		User ann = logInHere("13950000055", "Ann");
		User bob = logInHere("13950000056", "Bob");
		Tieba tieba = post(bob, "likeable", 1);
		like(ann, tieba, 0);
		app().saveUser(ann);
		TiebaMgrActivity mgr = openMgr(openBoard(), new String[1]);
		// Liked posts live on tab 2; the row's laud count is selected because the current user,
		// Ann, liked it.
		selectTab(mgr, 2);
		waitFor(() -> rowCount(list(mgr, 2)) == 1);
		assertTrue(((TextView) row(list(mgr, 2), 0).findViewById(R.id.laud_count)).isSelected());
		// On this list a row tap opens the post straight away, with no menu dialog.
		tapRow(list(mgr, 2), 0);
		Tieba shown = JsonUtil.fromJson(shadowOf((Activity) mgr).getNextStartedActivity().getStringExtra("TIEBA"),
				Tieba.class);
		assertEquals("likeable", shown.text);
	}
}
