/*
 * Robolectric tests for board search: SearchActivity, opened from the board's "more" popup, and
 * TiebaSearchResultActivity. openSearch clicks through the popup and builds the search screen from
 * the intent recorded on the board's parent. search types a keyword, submits it and returns the
 * intent that was started. The first test covers keyword checks and the search history. The second
 * covers the result screen's three tabs, filled from posts written through TiebaCase.post.
 */
package me.zalvidex.tieba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import me.zalvidex.R;
import me.zalvidex.api.JsonUtil;
import me.zalvidex.info.Tieba;
import me.zalvidex.info.User;

/** Search (SearchActivity) and its results (TiebaSearchResultActivity). */
public class SearchActivityTest extends TiebaCase {

	/** The search screen, opened from the board's "more" menu. */
	private static SearchActivity openSearch(TiebaActivity board) {
		board.findViewById(R.id.moreLayout).performClick();
		board.popupWindow.getContentView().findViewById(R.id.ll_search).performClick();
		// The board is a tab child, so its starts are recorded on its parent activity.
		Intent intent = shadowOf(board.getParent()).getNextStartedActivity();
		return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
	}

	private static Intent search(SearchActivity search, String keyword) {
		((EditText) search.findViewById(R.id.keyWordEditText)).setText(keyword);
		search.findViewById(R.id.searchPageButton).performClick();
		return shadowOf(search).getNextStartedActivity();
	}

	@Test
	public void searchesKeepsHistoryAndClearsIt() throws Exception {
		logInHere("13950000041", "Ann");
		TiebaActivity board = openBoard();
		SearchActivity search = openSearch(board);
		// A blank keyword only raises the search_title_null toast and starts nothing.
		search(search, "   ");
		assertEquals(search.getString(R.string.search_title_null), ShadowToast.getTextOfLatestToast());
		Intent results = search(search, " market ");
		assertEquals(TiebaSearchResultActivity.class.getName(), results.getComponent().getClassName());
		// The keyword is trimmed before it is passed on as "searchName", and the search screen
		// finishes.
		assertEquals("market", results.getStringExtra("searchName"));
		assertTrue(search.isFinishing());
		search(openSearch(board), "river");

		SearchActivity again = openSearch(board);
		ListView history = (ListView) again.findViewById(R.id.list_view);
		// The history lists the newest keyword first: "river" was searched after "market".
		assertEquals("river", history.getAdapter().getItem(0));
		assertEquals("market", history.getAdapter().getItem(1));
		// Tapping history position 1 repeats the "market" search.
		history.performItemClick(null, 1, 0);
		assertEquals("market", shadowOf(again).getNextStartedActivity().getStringExtra("searchName"));
		again.findViewById(R.id.clear_btn).performClick();
		assertEquals("", ((EditText) again.findViewById(R.id.keyWordEditText)).getText().toString());
		// Position 2, just past the two history entries, is the row whose click clears the
		// history. After it the list is hidden and the chat session holds no words.
		history.getAdapter().getView(2, null, history).performClick();
		assertEquals(again.getString(R.string.search_clean_success), ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, history.getVisibility());
		assertEquals(0, app().getChatSession().countWords());
	}

	@Test
	public void showsPostsByPlaceTextAndUserInThreeTabs() throws Exception {
		User ann = logInHere("13950000042", "Ann");
		User bob = logInHere("13950000043", "Bob");
		post(ann, "central news", 1);
		post(bob, "hello from bob", 2);
		openBoard();
		TiebaSearchResultActivity results = Robolectric.buildActivity(TiebaSearchResultActivity.class,
				new Intent().putExtra("searchName", "central")).setup().get();
		TextView title = (TextView) results.findViewById(R.id.title_name);
		assertEquals("Results for central", title.getText().toString());
		// Exactly one colour span in the title, which marks the keyword.
		assertEquals(1, ((Spanned) title.getText()).getSpans(0, title.length(), ForegroundColorSpan.class).length);
		// Tab 0 lists both posts; tab 1 (text) lists only the post whose text contains "central";
		// tab 2 (user) finds no user by that name and shows the normal empty hint.
		waitFor(() -> rowCount(list(results, 0)) == 2);
		selectTab(results, 1);
		waitFor(() -> rowCount(list(results, 1)) == 1);
		assertEquals("central news", ((Tieba) rows(list(results, 1)).getItem(0)).text);
		selectTab(results, 2);
		waitFor(() -> list(results, 2).getEmptyView() != null && rowCount(list(results, 2)) == 0
				&& results.getString(R.string.xlistview_empty_hint_normal).equals(
						((TextView) list(results, 2).getEmptyView().findViewById(R.id.loading_tips)).getText().toString()));

		// Changing searchName and clicking the empty view reloads the user tab, which now finds
		// Bob's post.
		results.searchName = "bob";
		list(results, 2).getEmptyView().performClick();
		waitFor(() -> rowCount(list(results, 2)) == 1);
		tapRow(list(results, 2), 0);
		// The detail is started with the tapped post as JSON under "TIEBA".
		Tieba shown = JsonUtil.fromJson(shadowOf((Activity) results).getNextStartedActivity().getStringExtra("TIEBA"), Tieba.class);
		assertEquals("hello from bob", shown.text);
	}
}
