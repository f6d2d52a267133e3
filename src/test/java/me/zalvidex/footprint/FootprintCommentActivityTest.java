/*
 * Tests the footprint detail screen. Fixtures are posted, liked and commented through the app's
 * client, and the screen is opened either from a feed row or directly with the footprint as JSON.
 * Each test drives the comment box and the per-comment menus, then checks the screen's labels and
 * server.store.
 */
package me.zalvidex.footprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import me.zalvidex.R;
import me.zalvidex.api.JsonUtil;
import me.zalvidex.info.Footprint;
import me.zalvidex.info.User;
import me.zalvidex.server.Store;
import me.zalvidex.user.UserProfileActivity;

/** A footprint's detail, likers and comments (FootprintCommentActivity). */
public class FootprintCommentActivityTest extends FootprintCase {

	/**
	 * The screen's comment adapter, null until its list has one.
	 */
	static FootprintCommentAdapter comments(FootprintCommentActivity screen) {
		return adapter(screen.listView);
	}

	/** Logs in from the app's start and opens the comments of a footprint, as its links do. */
	static FootprintCommentActivity openComments(String phone, Footprint fp, int count) throws Exception {
		start(phone);
		// The screen takes the footprint as JSON under "footprint", the same way the app's links
		// start it.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FootprintCommentActivity.class)
				.putExtra("footprint", JsonUtil.toJson(fp));
		FootprintCommentActivity screen = Robolectric.buildActivity(FootprintCommentActivity.class, intent).setup().get();
		// With count 0 there is nothing to wait for, and the adapter is not required to exist.
		await(() -> count == 0 || comments(screen) != null && comments(screen).items.size() == count);
		return screen;
	}

	/** Sends what is typed in the comment box. */
	static void send(FootprintCommentActivity screen, String text) {
		((EditText) screen.findViewById(R.id.comment_text)).setText(text);
		screen.findViewById(R.id.btn_send).performClick();
	}

	/** From a row's comment count; detail, likers, comments paged; a liker's profile. */
	@Test
	public void showsLikersAndComments() throws Exception {
		Footprint fp = post(register("13940000051", "secret", "Ann"), 1);
		User bo = register("13940000052", "secret", "Bo");
		like(bo, fp);
		// Twenty-one comments, one more than the first page holds.
		comment(bo, fp, 21);
		FootprintActivity feed = openFeed("13940000053");
		FootprintActivityTest.awaitFeed(feed, 1);
		row(feed.listView, 2).findViewById(R.id.tv_comment).performClick();
		FootprintCommentActivity screen = Robolectric.buildActivity(FootprintCommentActivity.class, started()).setup().get();
		LinearLayout likers = screen.findViewById(R.id.laud_layout);
		await(() -> comments(screen) != null && comments(screen).items.size() == 20 && likers.getChildCount() == 1);
		assertEquals("Hello 0", text(screen, R.id.text));
		assertEquals("Likes(1)", text(screen, R.id.act_laud));
		assertEquals("Comments(21)", text(screen, R.id.act_comment));
		// Newest first, so the first comment shown is the last one posted.
		assertEquals("Nice 20", comments(screen).items.get(0).text);
		loadMore(screen.listView);
		await(() -> comments(screen).items.size() == 21);
		likers.getChildAt(0).performClick();
		Intent profile = started();
		assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(bo.uid, profile.getLongExtra("uid", 0));
	}

	/** A comment (not empty), then a reply to another's comment. */
	@Test
	public void commentsAndReplies() throws Exception {
		Footprint fp = post(register("13940000054", "secret", "Ann"), 1);
		User bo = register("13940000055", "secret", "Bo");
		comment(bo, fp, 1);
		FootprintCommentActivity screen = openComments("13940000056", fp, 1);
		// An empty comment is refused with a toast.
		send(screen, "");
		assertEquals(screen.getString(R.string.fp_comment_text_null), ShadowToast.getTextOfLatestToast());
		send(screen, "Great [smile]");
		await(() -> comments(screen).items.size() == 2 && "Great [smile]".equals(comments(screen).items.get(0).text));
		assertEquals(screen.getString(R.string.fp_comment_add_success), ShadowToast.getTextOfLatestToast());
		assertEquals("Comments(2)", text(screen, R.id.act_comment));
		// Position 2 is the other user's comment; the viewer's newer one sits at 1.
		shadowOf((ListView) screen.listView).performItemClick(2);
		// The first menu item starts a reply, which names the addressee in the box's hint.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("回复 @Bo:", ((EditText) screen.findViewById(R.id.comment_text)).getHint().toString());
		send(screen, "Thanks");
		await(() -> comments(screen).items.size() == 3);
		// The newest item is the reply, looked up on the server by its id.
		Store.FpComment reply = server.store.fpComments.get(comments(screen).items.get(0).cmid);
		assertEquals(bo.uid, reply.beCommentUid);
		// The footprint's count covers both comments and the reply.
		assertEquals(3, server.store.footprints.get(fp.fpid).status_comments);
	}

	/** One's own comment is deleted from its menu. */
	@Test
	public void deletesOnesOwnComment() throws Exception {
		Footprint fp = post(register("13940000057", "secret", "Ann"), 1);
		FootprintCommentActivity screen = openComments("13940000058", fp, 0);
		send(screen, "Oops");
		await(() -> comments(screen) != null && comments(screen).items.size() == 1);
		// The viewer's only comment is at position 1; on one's own comment, the first menu item
		// deletes it.
		shadowOf((ListView) screen.listView).performItemClick(1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		awaitToast(screen, R.string.fp_comment_delete_success);
		await(() -> comments(screen).items.isEmpty());
		assertTrue(server.store.fpComments.isEmpty());
		// With no comments left, the label drops its count.
		assertEquals(screen.getString(R.string.fp_comment_title), text(screen, R.id.act_comment));
	}

	/** Another's comment is liked and reported from its menu. */
	@Test
	public void likesAndReportsAComment() throws Exception {
		Footprint fp = post(register("13940000059", "secret", "Ann"), 1);
		comment(register("13940000060", "secret", "Bo"), fp, 1);
		FootprintCommentActivity screen = openComments("13940000061", fp, 1);
		shadowOf((ListView) screen.listView).performItemClick(1);
		// On another user's comment, the second menu item likes it and the third reports it.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		awaitToast(screen, R.string.fp_comment_laud_success);
		// Also waits for the rows to be drawn, so the count below can be read.
		await(() -> comments(screen).items.get(0).status_like == 1 && ((ListView) screen.listView).getChildCount() > 1);
		assertEquals("1", ((TextView) row(screen.listView, 1).findViewById(R.id.laud_num)).getText().toString());
		shadowOf((ListView) screen.listView).performItemClick(1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		awaitToast(screen, R.string.report_succ);
		Store.Report report = server.store.fpReports.get(0);
		// The report records the comment's id with type 2.
		assertEquals(2, report.type);
		assertEquals(comments(screen).items.get(0).cmid, report.refid);
	}

	/** The footprint is liked and unliked there; the likers follow. */
	@Test
	public void likesTheFootprint() throws Exception {
		Footprint fp = post(register("13940000062", "secret", "Ann"), 1);
		FootprintCommentActivity screen = openComments("13940000063", fp, 0);
		LinearLayout likers = screen.findViewById(R.id.laud_layout);
		TextView like = screen.findViewById(R.id.act_laud);
		like.performClick();
		await(() -> "Likes(1)".equals(like.getText().toString()) && likers.getChildCount() == 1);
		assertTrue(like.isSelected());
		like.performClick();
		// At zero likes the label loses its count and the likers row empties.
		await(() -> "Likes".equals(like.getText().toString()) && likers.getChildCount() == 0);
		assertFalse(like.isSelected());
	}
}
