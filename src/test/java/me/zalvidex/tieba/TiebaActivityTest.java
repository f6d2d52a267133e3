/*
 * Robolectric tests for TiebaActivity, the board tab. They seed the server with posts, likes and
 * rooms through TiebaCase, open the board, poll its lists until the loads finish, then click rows,
 * tabs and buttons and check what the list shows and what the server store holds. texts flattens
 * the first tab into one string, so a whole list can be compared at once. The tests cover
 * categories and paging, choosing a place, switching to the city and back, likes, reports,
 * sharing, a recycled row, a retry after a failed load, and locating without a position.
 */
package me.zalvidex.tieba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import me.zalvidex.MainActivity;
import me.zalvidex.R;
import me.zalvidex.api.ApiClient;
import me.zalvidex.info.ChatRoom;
import me.zalvidex.info.Tieba;
import me.zalvidex.info.User;

/** The board tab (TiebaActivity): what a row leads to; the place, the city and the rooms. */
public class TiebaActivityTest extends TiebaCase {

	/** The texts of the posts on the first tab. */
	private static String texts(TiebaActivity board) {
		// Each text is followed by ";", so two posts give "a;b;" and an empty list gives "".
		String texts = "";
		for (int i = 0; i < rowCount(list(board, 0)); i++) {
			texts += ((Tieba) rows(list(board, 0)).getItem(i)).text + ";";
		}
		return texts;
	}

	@Test
	public void browsesPostsOfThePlaceByCategoryAndPages() throws Exception {
		User ann = logInHere("13950000001", "Ann");
		// Twenty posts in category 1, then one in category 2, give 21 posts at place 101. The
		// first page must stop at 20, with the newest post on top.
		for (int i = 1; i <= 20; i++) {
			post(ann, "talk " + i, 1);
		}
		post(ann, "event tonight", 2);
		User far = register("13950000007", "secret", "Far");
		// Far is located at place 201, so the post Far writes at other coordinates lands in place
		// 201 and never shows on this board.
		inBackground(() -> new ApiClient("test").listChatRoomsByPoi(null, far.token, 201, 20));
		assertEquals(201, inBackground(() -> new ApiClient("test").addTieba(null, far.token, "far away", 2, 121473700,
				31230400, null)).pid);
		TiebaActivity board = openBoard();
		waitFor(() -> board.categories != null && rowCount(list(board, 0)) == 20);
		RadioGroup tabs = (RadioGroup) board.findViewById(R.id.slidetab_radio_group);
		assertEquals("All", ((RadioButton) tabs.getChildAt(0)).getText());
		assertEquals("Trade", ((RadioButton) tabs.getChildAt(3)).getText());
		assertEquals("event tonight", ((Tieba) rows(list(board, 0)).getItem(0)).text);
		// The row's category label wraps the category name in brackets.
		assertEquals("[Events]", ((TextView) row(list(board, 0), 0).findViewById(R.id.cname)).getText());

		// Clicking the footer loads the 21st post; the Events tab (index 2) shows only the
		// category 2 post.
		loadMore(list(board, 0));
		waitFor(() -> rowCount(list(board, 0)) == 21);
		selectTab(board, 2);
		waitFor(() -> rowCount(list(board, 2)) == 1);
		assertEquals("event tonight", ((Tieba) rows(list(board, 2)).getItem(0)).text);
	}

	@Test
	public void picksANearbyPlaceItsCityAndAPostsPlace() throws Exception {
		User ann = logInHere("13960000001", "Ann");
		post(ann, "at the square", 1);
		User bob = register("13960000002", "secret", "Bob");
		// Bob is located at place 102, so his post and his room belong there, while Ann's post
		// stays in place 101.
		inBackground(() -> new ApiClient("test").listChatRoomsByPoi(null, bob.token, 102, 10));
		post(bob, "at the library", 1);
		ChatRoom room = new ChatRoom();
		room.title = "Library talk";
		room.sg = "";
		room.thumb = File.createTempFile("room", ".jpg").getPath();
		inBackground(() -> new ApiClient("test").addChatRoom(null, bob.token, room));
		TiebaActivity board = openBoard();
		waitFor(() -> texts(board).equals("at the square;"));
		TextView title = (TextView) board.findViewById(R.id.title_name);
		board.findViewById(R.id.btn_location).performClick();
		// The place dialog appears once locating ends; its item 1 is the library place, which
		// replaces the list and title and loads the rooms of that place.
		waitFor(() -> !board.loadingDialog.isShowing());
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view)).performItemClick(null, 1, 1);
		waitFor(() -> texts(board).equals("at the library;"));
		assertEquals("Old Library", title.getText().toString());
		List<ChatRoom> rooms = ReflectionHelpers.getField(board.chatService, "rooms");
		assertEquals("Library talk", rooms.get(0).title);

		Button city = (Button) board.findViewById(R.id.locate_2_city);
		city.performClick();
		// The city button widens the board to every place in the city, with the newest post first,
		// and its label flips to locate_2_local.
		waitFor(() -> texts(board).equals("at the library;at the square;"));
		assertEquals("Harbor City", title.getText().toString());
		assertEquals(board.getString(R.string.locate_2_local), city.getText().toString());
		// Row 1 is "at the square". Clicking its place name narrows the board to that place and
		// restores the city label.
		row(list(board, 0), 1).findViewById(R.id.pname).performClick();
		waitFor(() -> texts(board).equals("at the square;"));
		assertEquals("Central Square", title.getText().toString());
		assertEquals(board.getString(R.string.locate_2_city), city.getText().toString());
	}

	@Test
	public void likesAndUnlikesFromARow() throws Exception {
		User ann = logInHere("13950000002", "Ann");
		post(ann, "like me", 1);
		TiebaActivity board = openBoard();
		waitFor(() -> rowCount(list(board, 0)) == 1);
		View row = row(list(board, 0), 0);
		TextView count = (TextView) row.findViewById(R.id.laud_count);
		row.findViewById(R.id.ll_laud).performClick();
		// Liking turns the count to "1" and selects it; a second click removes the like and shows
		// the word "Like" instead of a count.
		waitFor(() -> "1".equals(count.getText().toString()));
		assertTrue(count.isSelected());
		assertEquals(1, server.store.tiebaLikes.size());
		row.findViewById(R.id.ll_laud).performClick();
		waitFor(() -> "Like".equals(count.getText().toString()));
		assertEquals(0, server.store.tiebaLikes.size());
	}

	@Test
	public void aRecycledRowShowsTheDefaultHeaderForAPostWithoutPhoto() throws Exception {
		User ann = logInHere("13950000008", "Ann");
		// a photo of its own: the image loader's disc cache outlives the server's reset
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
		server.store.files.put("/img/u/recycled_m.jpg", jpeg.toByteArray());
		// Newest first: "without photo" becomes row 0 and "with photo" row 1.
		server.store.tiebas.get(post(ann, "with photo", 1).tid).uphoto = "/img/u/recycled_l.jpg";
		server.store.tiebas.get(post(ann, "without photo", 1).tid).uphoto = null;
		TiebaActivity board = openBoard();
		waitFor(() -> rowCount(list(board, 0)) == 2);
		View row = row(list(board, 0), 1);
		ImageView header = (ImageView) row.findViewById(R.id.header);
		// The wait lasts until row 1's avatar has been replaced by the loaded photo.
		waitFor(() -> shadowOf(header.getDrawable()).getCreatedFromResId() != R.drawable.chat_user_header);
		// the list hands the row, its avatar loaded, over to the post without a photo
		list(board, 0).getAdapter().getView(list(board, 0).getHeaderViewsCount(), row, list(board, 0));
		// Reusing that row for a post with no photo must put back the default header image rather
		// than keep the old avatar.
		assertEquals(R.drawable.chat_user_header, shadowOf(header.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void reportsAndSharesFromARow() throws Exception {
		User ann = logInHere("13950000003", "Ann");
		Tieba tieba = post(ann, "look here", 1);
		TiebaActivity board = openBoard();
		waitFor(() -> rowCount(list(board, 0)) == 1);
		View row = row(list(board, 0), 0);
		row.findViewById(R.id.iv_act_more).performClick();
		ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
		// Menu item 0 reports the post; the store's first report must refer to its tid.
		menu.performItemClick(null, 0, 0);
		waitFor(() -> board.getString(R.string.report_succ).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(tieba.tid, server.store.tiebaReports.get(0).refid);

		row.findViewById(R.id.ll_share).performClick();
		// Sharing starts a chooser on the board's parent that wraps an ACTION_SEND carrying the
		// post text.
		Intent chooser = shadowOf(board.getParent()).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("look here", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void aFailedLoadOffersRetry() throws Exception {
		User ann = logInHere("13950000004", "Ann");
		post(ann, "still here", 1);
		server.down = true;
		TiebaActivity board = openBoard();
		// The list and its empty view only exist once the tabs are built, so the condition checks
		// for them before reading the hint.
		waitFor(() -> list(board, 0) != null && list(board, 0).getEmptyView() != null
				&& board.getString(R.string.xlistview_empty_hint_loading_failed).equals(((TextView) list(board, 0)
						.getEmptyView().findViewById(R.id.loading_tips)).getText().toString()));
		// While the server is down only one category tab is built.
		assertEquals(1, board.categories.size());
		server.down = false;
		// Once the server is back, clicking the empty view retries and loads the post.
		list(board, 0).getEmptyView().performClick();
		waitFor(() -> rowCount(list(board, 0)) == 1);
	}

	@Test
	public void locatingWithoutAFixTellsTheUser() throws Exception {
		logInHere("13950000006", "Ann");
		// Without these properties there is no position to report.
		System.clearProperty("zzl.location.lat");
		System.clearProperty("zzl.location.lng");
		// openBoard is not used here because it waits for a location, and none will come.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.setCurrentTab("t");
		TiebaActivity board = (TiebaActivity) main.getCurrentActivity();
		// The location client must have stopped before the button is pressed.
		waitFor(() -> !app().getLocationClient().isStarted());
		board.findViewById(R.id.btn_location).performClick();
		assertTrue(board.loadingDialog.isShowing());
		waitFor(() -> !board.loadingDialog.isShowing());
		// The loading dialog shows during the attempt and closes with the locate_failure toast.
		assertEquals(board.getString(R.string.locate_failure), ShadowToast.getTextOfLatestToast());
	}
}
