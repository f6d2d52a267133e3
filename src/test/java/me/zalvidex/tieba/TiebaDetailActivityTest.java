/*
 * Drives the post detail screen under Robolectric against the test server, checking what it shows
 * and what its taps change in server.store. Each test seeds users, a post and its comments or
 * likes through the base-class helpers, opens the screen, then polls with waitFor because the rows
 * arrive after background loads. The static helpers read the custom LinearLayoutListView directly:
 * items counts real rows by skipping the status view and the load-more footer, item reaches into a
 * row's wrapper, and tapMenu picks an entry from the most recent list dialog by its label.
 */
package me.zalvidex.tieba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.zalvidex.R;
import me.zalvidex.cpt.ImagePagerActivity;
import me.zalvidex.cpt.xlist.LinearLayoutListView;
import me.zalvidex.cpt.xlist.XListEmptyView;
import me.zalvidex.info.Tieba;
import me.zalvidex.info.User;
import me.zalvidex.server.Store;
import me.zalvidex.user.UserProfileActivity;

/** A post's detail (TiebaDetailActivity). */
public class TiebaDetailActivityTest extends TiebaCase {

	/** Row i of a detail list (comments, likes, replies). */
	private static View item(LinearLayoutListView list, int i) {
		// Each child of the list wraps the inflated row, so the row is the wrapper's first child;
		// index i must point at a real row, not the status view or footer.
		return ((ViewGroup) list.getChildAt(i)).getChildAt(0);
	}

	private static boolean isFooter(View child) {
		// The load-more footer is recognised by its first child being the footer progress bar; the
		// cast assumes every child that is not the empty view is a ViewGroup.
		return ((ViewGroup) child).getChildAt(0).getId() == R.id.xlistview_footer_progressbar;
	}

	/** Rows of a detail list, less its status view and "more" footer. */
	private static int items(LinearLayoutListView list) {
		int n = 0;
		for (int i = 0; i < list.getChildCount(); i++) {
			View child = list.getChildAt(i);
			// With 21 comments and a first page of 20, the list holds the status view, 20 rows and
			// the footer, so this returns 20, not 22.
			if (!(child instanceof XListEmptyView) && !isFooter(child)) {
				n++;
			}
		}
		return n;
	}

	private static void tapMenu(String label) {
		// Only the latest dialog is searched, so its menu must have been opened by the tap just
		// before; entries are matched by equal label text.
		ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			if (label.equals(menu.getAdapter().getItem(i))) {
				menu.performItemClick(null, i, 0);
				return;
			}
		}
		// A label not in the menu fails the test with that label as the message, rather than
		// tapping nothing.
		throw new AssertionError(label);
	}

	@Test
	public void showsThePostWithItsCommentsAndLikesPaged() throws Exception {
		User ann = logInHere("13950000011", "Ann");
		User bob = logInHere("13950000012", "Bob");
		Tieba tieba = post(ann, "first post", 1);
		// Twenty-one comments overflow the first page by one, which the footer click below loads.
		for (int i = 1; i <= 21; i++) {
			comment(bob, tieba, 0, "comment " + i);
		}
		like(bob, tieba, 0);
		// Makes Ann the current user again after Bob was logged in, so the screen opens as the
		// post's author.
		app().saveUser(ann);
		TiebaDetailActivity detail = openFirstPost();
		assertEquals("Ann", ((TextView) detail.findViewById(R.id.name)).getText());
		assertEquals("[Talk]", ((TextView) detail.findViewById(R.id.cname)).getText().toString());
		assertEquals("Replies (21)", ((TextView) detail.findViewById(R.id.comments)).getText());
		waitFor(() -> items(detail.commentList) == 20);
		assertEquals("comment 1", ((TextView) item(detail.commentList, 0).findViewById(R.id.text)).getText().toString());
		// Ann's own post: what is new on it is marked as seen
		waitFor(() -> server.store.tiebaComments.values().stream().allMatch(c -> c.read));

		// The last child is the load-more footer; clicking it fetches the remaining comment.
		detail.commentList.getChildAt(detail.commentList.getChildCount() - 1).performClick();
		waitFor(() -> items(detail.commentList) == 21);
		// Switching to the likes tab hides the comment list and fills the like list with Bob's
		// like.
		detail.findViewById(R.id.ll_likes).performClick();
		waitFor(() -> items(detail.likeList) == 1);
		assertEquals(View.GONE, detail.commentList.getVisibility());
		assertEquals("Bob", ((TextView) item(detail.likeList, 0).findViewById(R.id.name)).getText());
	}

	@Test
	public void likesAndUnlikesThePost() throws Exception {
		User ann = logInHere("13950000013", "Ann");
		post(ann, "like it", 1);
		TiebaDetailActivity detail = openFirstPost();
		TextView likes = (TextView) detail.findViewById(R.id.likes);
		// act_laud toggles: the first click adds a like and selects both like views, the second
		// removes it; the waits check the count label and the server's like table.
		detail.findViewById(R.id.act_laud).performClick();
		waitFor(() -> "Likes (1)".equals(likes.getText().toString()) && items(detail.likeList) == 1);
		assertTrue(detail.findViewById(R.id.act_laud).isSelected());
		assertTrue(detail.findViewById(R.id.ll_likes).isSelected());
		detail.findViewById(R.id.act_laud).performClick();
		waitFor(() -> "Likes (0)".equals(likes.getText().toString()));
		assertEquals(0, server.store.tiebaLikes.size());
	}

	@Test
	public void actsOnACommentAndPagesItsReplies() throws Exception {
		User ann = logInHere("13950000014", "Ann");
		Tieba tieba = post(ann, "ask me", 1);
		comment(ann, tieba, 0, "a question");
		// With only one comment stored, the first key is that comment's id, which the answers
		// below take as their parent.
		long tcid = server.store.tiebaComments.keySet().iterator().next();
		// Eleven answers, one more than the ten the nested list shows first.
		for (int i = 1; i <= 11; i++) {
			comment(ann, tieba, tcid, "answer " + i);
		}
		TiebaDetailActivity detail = openFirstPost();
		waitFor(() -> items(detail.commentList) == 1);
		View row = item(detail.commentList, 0);
		// Replies to a comment are shown in a list nested inside the comment's row.
		LinearLayoutListView replies = (LinearLayoutListView) row.findViewById(R.id.listview_comment);
		waitFor(() -> items(replies) == 10);
		replies.getChildAt(replies.getChildCount() - 1).performClick();
		waitFor(() -> items(replies) == 11);
		// Reporting a reply stores a report of type 2, whereas the post report in the next test is
		// type 1.
		item(replies, 0).findViewById(R.id.act_report).performClick();
		waitFor(() -> server.store.tiebaReports.size() == 1);
		assertEquals(2, server.store.tiebaReports.get(0).type);

		// Each click on the comment row opens its action menu again; each tapMenu uses up that
		// dialog.
		row.performClick();
		tapMenu("Like comment");
		TextView laud = (TextView) row.findViewById(R.id.laud);
		waitFor(() -> "1 likes".equals(laud.getText().toString()));
		row.performClick();
		tapMenu("Report");
		waitFor(() -> server.store.tiebaReports.size() == 2);
		assertEquals(tcid, server.store.tiebaReports.get(1).refid);
		row.performClick();
		tapMenu("Reply to comment");
		// Replying starts the create screen with the comment id as PTCID and the comment's author
		// as BEUID, here Ann in both roles.
		Intent reply = shadowOf(detail).getNextStartedActivity();
		assertEquals(TiebaCommentCreateActivity.class.getName(), reply.getComponent().getClassName());
		assertEquals(tcid, reply.getLongExtra("PTCID", 0));
		assertEquals(ann.uid, reply.getLongExtra("BEUID", 0));
	}

	@Test
	public void reportsOpensProfilePicturesAndShares() throws Exception {
		User ann = logInHere("13950000015", "Ann");
		Tieba tieba = post(ann, "two pictures", 1, 100, 200);
		TiebaDetailActivity detail = openFirstPost();
		// The overflow menu's Report files a report of type 1 against the post's tid and confirms
		// with a toast.
		detail.findViewById(R.id.iv_act_more).performClick();
		tapMenu("Report");
		waitFor(() -> detail.getString(R.string.report_succ).equals(ShadowToast.getTextOfLatestToast()));
		Store.Report report = server.store.tiebaReports.get(0);
		assertEquals(tieba.tid, report.refid);
		assertEquals(1, report.type);

		detail.findViewById(R.id.header).performClick();
		Intent profile = shadowOf(detail).getNextStartedActivity();
		assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(ann.uid, profile.getLongExtra("uid", 0));

		// The pictures sit in a container inside R.id.pics; tapping the second opens the pager at
		// index 1 with full URLs built from the file server prefix and each stored path.
		ViewGroup pics = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.pics)).getChildAt(0);
		pics.getChildAt(1).performClick();
		Intent pager = shadowOf(detail).getNextStartedActivity();
		assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
		String[] urls = pager.getStringArrayExtra("imgUrl");
		assertEquals("http://files.server.example" + tieba.pics.get(1).pic, urls[1]);
		assertEquals(1, pager.getIntExtra("pagerIndex", -1));
		// The assertion needs the server to also hold the _m.jpg variant of the same picture path.
		assertTrue(server.store.files.containsKey(tieba.pics.get(1).pic.replace("_l.jpg", "_m.jpg")));

		detail.findViewById(R.id.act_share).performClick();
		// Sharing starts a chooser whose wrapped intent, under EXTRA_INTENT, carries the post
		// text.
		Intent send = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("two pictures", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void aPostThatCannotBeLoadedClosesTheScreen() throws Exception {
		logInHere("13950000016", "Ann");
		// No post with tid 999 was seeded, so loading fails, the failure toast shows and the
		// screen finishes.
		Intent intent = new Intent().putExtra("TID", 999L);
		TiebaDetailActivity detail = Robolectric.buildActivity(TiebaDetailActivity.class, intent).setup().get();
		waitFor(detail::isFinishing);
		assertEquals(detail.getString(R.string.tieba_detail_get_fail), ShadowToast.getTextOfLatestToast());
	}
}
