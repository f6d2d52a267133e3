/*
 * Tests OlUsersActivity, the paged list of users online at the viewer's place. atTheSquare
 * registers a user and places them at Central Square (101, 10) through the API. rows() unwraps the
 * HeaderViewListAdapter so counts cover data rows only. empty() reads the hint shown in the list's
 * empty view.
 */
package me.zalvidex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import me.zalvidex.api.ApiClient;
import me.zalvidex.info.User;
import me.zalvidex.user.UserProfileActivity;

/** The users online where the user is. */
public class OlUsersActivityTest extends AppCase {

	/** Registers a user who then locates at Central Square. */
	private static User atTheSquare(String phone, String name) throws Exception {
		User user = register(phone, "secret", name);
		inBackground(() -> new ApiClient("test").listChatRoomsByPoi(null, user.token, 101, 10));
		return user;
	}

	private static ListAdapter rows(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	private static String empty(ListView list) {
		return ((TextView) list.getEmptyView().findViewById(R.id.loading_tips)).getText().toString();
	}

	@Test
	public void listsTheUsersHereAPageAtATime() throws Exception {
		// Ann is saved as the app's user so the screen lists her place; with the 21 users below,
		// 22 people are there in all.
		User me = atTheSquare("13920000031", "Ann");
		((ZzlApp) RuntimeEnvironment.getApplication()).saveUser(me);
		for (int i = 0; i < 21; i++) {
			// The 10 + i part keeps every phone the same length, from 13920000110 through
			// 13920000130.
			atTheSquare("139200001" + (10 + i), "User" + i);
		}
		OlUsersActivity activity = Robolectric.buildActivity(OlUsersActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.list_view);
		// The first page holds 20 users.
		waitFor(() -> list.getAdapter() != null && rows(list) != null && rows(list).getCount() == 20);
		// Ann comes first, at adapter position 1.
		assertEquals("Ann", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.name)).getText());

		// The last adapter position is the load-more footer. Tapping it fetches the remaining 2
		// users, after which the footer is removed because nothing is left.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();	// load more
		waitFor(() -> rows(list).getCount() == 22);
		assertEquals(0, list.getFooterViewsCount());

		// Clicking position 1 opens Ann's profile through the "uid" extra.
		list.performItemClick(null, 1, list.getAdapter().getItemId(1));
		Intent profile = shadowOf(activity).getNextStartedActivity();
		assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(me.uid, profile.getLongExtra("uid", 0));
	}

	@Test
	public void aFailedLoadOffersARetryAndNobodyShowsTheEmptyHint() throws Exception {
		logIn("13920000032", "Ann");
		server.down = true;
		ActivityController<OlUsersActivity> screen = Robolectric.buildActivity(OlUsersActivity.class).setup();
		OlUsersActivity activity = screen.get();
		ListView list = activity.findViewById(R.id.list_view);
		// With the server down, the empty view shows the loading-failed hint, and saved state
		// still carries the view hierarchy.
		waitFor(() -> empty(list).equals(activity.getString(R.string.xlistview_empty_hint_loading_failed)));
		Bundle state = new Bundle();
		screen.saveInstanceState(state);
		assertTrue(state.containsKey("android:viewHierarchyState"));

		server.down = false;	// not located anywhere yet: nobody is around
		// Tapping the empty view retries, and an empty result shows the normal hint.
		list.getEmptyView().performClick();
		waitFor(() -> empty(list).equals(activity.getString(R.string.xlistview_empty_hint_normal)));
	}
}
