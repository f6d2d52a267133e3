/*
 * Robolectric tests for TiebaCommentCreateActivity, reached either from a post's detail or from a
 * board row. write fills the text box and presses OK. The first test follows a comment from the
 * detail to the store and back, where result code 3 makes the detail count the reply. The second
 * checks blank and over-long text, a failing server, and a back press while that failure is shown.
 */
package me.zalvidex.tieba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import org.apache.commons.lang3.StringUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import me.zalvidex.R;
import me.zalvidex.info.User;
import me.zalvidex.server.Store;

/** Writing a comment (TiebaCommentCreateActivity) and its checks. */
public class TiebaCommentCreateActivityTest extends TiebaCase {

	/**
	 * Returns the same screen, so a check can follow the call.
	 */
	private static TiebaCommentCreateActivity write(TiebaCommentCreateActivity screen, String text) {
		((EditText) screen.findViewById(R.id.text)).setText(text);
		screen.findViewById(R.id.btn_ok).performClick();
		return screen;
	}

	@Test
	public void commentsOnAPostFromItsDetail() throws Exception {
		User ann = logInHere("13950000021", "Ann");
		post(ann, "say something", 1);
		TiebaDetailActivity detail = openFirstPost();
		detail.findViewById(R.id.act_comment).performClick();
		// The detail starts the comment screen for a result; that intent is reused below to hand
		// the result back.
		Intent intent = shadowOf(detail).getNextStartedActivityForResult().intent;
		TiebaCommentCreateActivity screen = Robolectric.buildActivity(TiebaCommentCreateActivity.class, intent)
				.setup().get();
		write(screen, "  nice one  ");
		// The counter shows the untrimmed length: 2 + 8 + 2 = 12 characters.
		assertEquals("12/300", ((TextView) screen.findViewById(R.id.text_len)).getText().toString());
		waitFor(screen::isFinishing);
		assertEquals(screen.getString(R.string.tieba_comment_add_success), ShadowToast.getTextOfLatestToast());
		assertEquals(3, shadowOf(screen).getResultCode());
		Store.TiebaComment comment = server.store.tiebaComments.values().iterator().next();
		// The stored text is trimmed, and the comment is addressed to the post's author.
		assertEquals("nice one", comment.text);
		assertEquals(ann.uid, comment.beCommentUid);

		// Result code 3 makes the detail reload its reply count.
		shadowOf(detail).receiveResult(intent, 3, null);
		TextView comments = (TextView) detail.findViewById(R.id.comments);
		waitFor(() -> "Replies (1)".equals(comments.getText().toString()));
	}

	@Test
	public void checksTheTextAndReportsFailure() throws Exception {
		User ann = logInHere("13950000022", "Ann");
		post(ann, "say something", 1);
		TiebaActivity board = openBoard();
		waitFor(() -> rowCount(list(board, 0)) == 1);
		row(list(board, 0), 0).findViewById(R.id.ll_comment).performClick();
		Intent intent = shadowOf(board.getParent()).getNextStartedActivity();
		TiebaCommentCreateActivity screen = Robolectric.buildActivity(TiebaCommentCreateActivity.class, intent)
				.setup().get();
		write(screen, "   ");
		assertEquals(screen.getString(R.string.tieba_comment_add_isnull), ShadowToast.getTextOfLatestToast());
		// 301 characters is one past the 300 limit named in the toast.
		write(screen, StringUtils.repeat('x', 301));
		assertEquals(screen.getString(R.string.tieba_comment_add_limit, 300), ShadowToast.getTextOfLatestToast());

		server.down = true;
		write(screen, "hello");
		waitFor(() -> screen.getString(R.string.tieba_comment_add_failure).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(screen.isFinishing());
		// After the failed send, back only toasts tieba_comment_add_back and leaves the screen
		// open.
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(screen.getString(R.string.tieba_comment_add_back), ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
	}
}
